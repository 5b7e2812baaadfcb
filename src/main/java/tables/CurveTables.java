/*
 * Curve sets that stay empty. Each constructor runs the implicit ChartMeasurements constructor
 * with no file names, so load reads no assets and the grid has no points. fillCurves then sets the
 * bounds to 0 and 240 and the threshold to negative infinity. The overloads differ only by
 * parameter types, which lets callers pick one by marker key or set number; none of their
 * arguments is stored.
 */
package tables;

/**
 * Preterm-WHO (standard 4), Italian (12), Japanese (13), Norwegian (14), Spanish (15) and NONE (26)
 * sets. No served package holds their numbers: they stay empty.
 */
public final class CurveTables extends ChartMeasurements {
   public CurveTables(Chart4WeightMaleKey marker) {}

   public CurveTables(Chart4WeightFemaleKey marker) {}

   public CurveTables(Chart4HeightMaleKey marker) {}

   public CurveTables(Chart4HeightFemaleKey marker) {}

   public CurveTables(Chart4HeadMaleKey marker) {}

   public CurveTables(Chart4HeadFemaleKey marker) {}

   public CurveTables() {}

   /**
    * Both ints are ignored, so every set and variant number gives the same empty set.
    */
   public CurveTables(int set, int variant) {}

   public CurveTables(Object marker) {}

   public CurveTables(Chart13HeightFemaleKey marker) {}

   public CurveTables(int set) {}

   public CurveTables(Chart14WeightMaleKey marker) {}

   public CurveTables(Chart14WeightFemaleKey marker) {}

   public CurveTables(Chart14HeightMaleKey marker) {}

   public CurveTables(Chart14HeightFemaleKey marker) {}

   public CurveTables(Chart14HeadMaleKey marker) {}

   public CurveTables(Chart14HeadFemaleKey marker) {}

   public CurveTables(Chart14BmiMaleKey marker) {}

   public CurveTables(Chart14BmiFemaleKey marker) {}

   public CurveTables(int set, Object marker) {}

   public CurveTables(Chart15HeightMaleKey marker) {}

   public CurveTables(Chart15HeightFemaleKey marker) {}

   public CurveTables(Chart15HeadMaleKey marker) {}

   public CurveTables(Chart15HeadFemaleKey marker) {}

   public CurveTables(Chart15BmiMaleKey marker) {}

   public CurveTables(Chart15BmiFemaleKey marker) {}
}
