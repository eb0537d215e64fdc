/*
 * Plain activity that only sets a fixed layout in onCreate and adds no other logic.
 */
package cn.bridevex.renvedor.zhushou.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427361);
    }
}
