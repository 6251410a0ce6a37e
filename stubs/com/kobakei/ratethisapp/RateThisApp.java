// Replacement for the RateThisApp library, which is not served here. It counts launches and keeps
// the first launch time in SharedPreferences, and asks the user to rate the app once enough days
// and launches have passed.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
    static final String PREFS = "RateThisApp";
    static final String KEY_FIRST_LAUNCH = "first_launch";
    static final String KEY_LAUNCH_TIMES = "launch_times";
    static final String KEY_OPT_OUT = "opt_out";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static Config config = new Config(7, 10);

    public static class Config {
        final int installDays;
        final int launchTimes;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_FIRST_LAUNCH)) {
            editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    public static void showRateDialogIfNeeded(final Context context) {
        SharedPreferences prefs = prefs(context);
        long days = (System.currentTimeMillis() - prefs.getLong(KEY_FIRST_LAUNCH, System.currentTimeMillis())) / DAY_MILLIS;
        if (prefs.getBoolean(KEY_OPT_OUT, false) || days < config.installDays
                || prefs.getInt(KEY_LAUNCH_TIMES, 0) < config.launchTimes) {
            return;
        }
        // Title, message and labels are fixed English text here, whereas the library takes them
        // from its string resources.
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, would you take a moment to rate it?")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        optOut(context);
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        optOut(context);
                    }
                })
                .show();
    }

    private static void optOut(Context context) {
        prefs(context).edit().putBoolean(KEY_OPT_OUT, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
