package app.chart2;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Abstract base for app screens. It declares nothing, so all behaviour comes from AppCompatActivity.
 */
public abstract class BaseAppActivity extends AppCompatActivity {
}
