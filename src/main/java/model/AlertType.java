package model;

/**
 * What a measurement alert offers to fix: nothing (the value is only unlikely), a height typed in
 * metres, or a weight typed in grams.
 */
public enum AlertType {
    NONE, CONVERT_M_CM, CONVERT_G_KG
}
