package app.chart2;

import androidx.appcompat.app.x_2;

/**
 * Abstract base for app screens. It declares nothing, so all behaviour comes from x_2.
 */
public abstract class BaseAppActivity extends x_2 {
}
