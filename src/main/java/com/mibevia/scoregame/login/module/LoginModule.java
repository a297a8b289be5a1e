/*
 * Persists whether the player finished the login flow as one boolean in the private preferences
 * file named login.
 */
package com.mibevia.scoregame.login.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.mibevia.androidlifecycle.G;
import com.mibevia.androidlifecycle.SingleTon;

public class LoginModule implements SingleTon {
    private static final String COMPLETE = "complete";

    /**
     * Reads false until setComplete has stored a value.
     */
    public boolean isComplete() {
        return getSharedPreferences().getBoolean(COMPLETE, false);
    }

    /**
     * apply() writes to disk asynchronously, but later reads in this process see the new value at
     * once.
     */
    public void setComplete(boolean value) {
        getSharedPreferences().edit().putBoolean(COMPLETE, value).apply();
    }

    private SharedPreferences getSharedPreferences() {
        return G.app.getSharedPreferences("login", Context.MODE_PRIVATE);
    }
}
