package com.welvedex.nfccardreader.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Toast;

import com.welvedex.nfccardreader.R;

import io.github.braletor.emvnfccard.enums.CardType;

/**
 * Small actions shared by the screens: messages, card number checks and formatting, and the
 * share, rate and privacy links.
 */
public class AppActions {
    public static final String PRIVACY_URL = "https://policy.example/privacy.html";
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public enum MessageColor {
        BLACK(Color.BLACK), GREEN(Color.rgb(0x2E, 0x7D, 0x32)), ORANGE(Color.rgb(0xEF, 0x6C, 0x00));

        final int color;

        MessageColor(int color) {
            this.color = color;
        }
    }

    /** Shows a short toast in the given colour. Safe to call from any thread. */
    public static void showMessage(final Activity activity, CharSequence message, MessageColor color) {
        final SpannableString text = new SpannableString(message);
        text.setSpan(new ForegroundColorSpan(color.color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Groups the digits with single spaces: 4-6-5 for 15 digits (American Express), otherwise
     * three groups of 4 and the rest (4-4-4-4 for 16 digits). The type is not needed: the length
     * decides. Returns "" for null.
     */
    public static String formatCardNumber(String number, CardType type) {
        if (number == null) {
            return "";
        }
        int[] ends = number.length() == 15 ? new int[]{4, 10} : new int[]{4, 8, 12};
        StringBuilder result = new StringBuilder();
        int start = 0;
        for (int end : ends) {
            if (end >= number.length()) {
                break;
            }
            result.append(number, start, end).append(' ');
            start = end;
        }
        return result.append(number.substring(start)).toString();
    }

    /** Luhn check over 12 to 19 digits, the lengths of payment card numbers; anything else is false. */
    public static boolean isValidCardNumber(String number) {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.sndmsg) + "\n" + STORE_URL + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "choose one"));
    }

    /** Opens the store app, or the store's web page when no app handles market: links. */
    public static void rateApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_URL + activity.getPackageName())));
        }
    }

    /** Opens the privacy page; a toast tells when no app handles web links. */
    public static void openPrivacy(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_URL)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "It cannot open the link!", Toast.LENGTH_LONG).show();
        }
    }
}
