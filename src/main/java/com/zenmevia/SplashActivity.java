/*
 * Shows a portrait, full-screen splash whose background comes from the same "credenciales"
 * preferences that MoreGames reads. It fades the icon in, then after 1300 ms opens HomeActivity
 * and finishes itself, so pressing back later does not return here.
 */
package com.zenmevia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    public CardView icono;

    public LinearLayout fondoprincipal;

    /**
     * These defaults match the preference fallbacks; onCreate overwrites all three from
     * preferences before they are used.
     */
    public int resource = R.drawable.fondoazul;

    public String miColor = "#5fc7ff";

    public boolean selecionimagen = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //hace la pantalla vertical
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //hace la pantalla completa (oculta barra de estado)

        setContentView(R.layout.activity_splash);

        fondoprincipal = (LinearLayout) findViewById(R.id.main);

        SharedPreferences pref = getSharedPreferences("credenciales", Context.MODE_PRIVATE);

        resource = pref.getInt("fondoint", R.drawable.fondoazul);

        selecionimagen = pref.getBoolean("seleccionimagen", true);

        miColor = pref.getString("colorstring", "#5fc7ff");

        if (selecionimagen) {

            fondoprincipal.setBackgroundResource(resource);

        } else {

            // Color.parseColor throws IllegalArgumentException if the stored colour string is
            // malformed.
            fondoprincipal.setBackgroundColor(Color.parseColor(miColor));

        }

        icono = (CardView) findViewById(R.id.icono);

        Animation animacion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_splash);
        // The fade is attached to the icon and plays when the view is next drawn.
        icono.setAnimation(animacion);

        // A Handler created without arguments binds to the current thread's looper, which here is
        // the main thread, so run executes on the UI thread after the delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent miIntent = new Intent(SplashActivity.this, HomeActivity.class);
                SplashActivity.this.startActivity(miIntent);
                SplashActivity.this.finish();
            }
        }, 1300);
    }
}
