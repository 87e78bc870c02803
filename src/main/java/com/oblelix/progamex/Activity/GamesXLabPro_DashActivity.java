package com.oblelix.progamex.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.oblelix.progamex.R;

public class GamesXLabPro_DashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameslab_dash);
    }
}
