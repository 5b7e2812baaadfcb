package model;

/**
 * What a measurement alert offers to fix: nothing (the value is only unlikely) or a height typed in
 * metres.
 */
public enum AlertType {
    NONE, CONVERT_M_CM
}
