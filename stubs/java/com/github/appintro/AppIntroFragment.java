/*
 * Stand-in for AppIntroFragment of AppIntro (com.github.appintro, not served by any registry): one
 * slide showing a title, an image and a description, in a layout built in code.
 */
package com.github.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

public class AppIntroFragment extends Fragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_IMAGE = "image";
    private static final String ARG_BG_COLOR = "bg_color";
    private static final String ARG_TITLE_COLOR = "title_color";
    private static final String ARG_DESC_COLOR = "desc_color";
    private static final String ARG_TITLE_TYPEFACE = "title_typeface";
    private static final String ARG_DESC_TYPEFACE = "desc_typeface";

    /**
     * A colour or font resource of 0 keeps the default look.
     */
    public static AppIntroFragment newInstance(CharSequence title, CharSequence description, int imageDrawable,
                                               int backgroundColor, int titleColor, int descriptionColor,
                                               int titleTypefaceFontRes, int descriptionTypefaceFontRes) {
        Bundle args = new Bundle();
        args.putCharSequence(ARG_TITLE, title);
        args.putCharSequence(ARG_DESCRIPTION, description);
        args.putInt(ARG_IMAGE, imageDrawable);
        args.putInt(ARG_BG_COLOR, backgroundColor);
        args.putInt(ARG_TITLE_COLOR, titleColor);
        args.putInt(ARG_DESC_COLOR, descriptionColor);
        args.putInt(ARG_TITLE_TYPEFACE, titleTypefaceFontRes);
        args.putInt(ARG_DESC_TYPEFACE, descriptionTypefaceFontRes);
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        TextView title = slideText(args.getCharSequence(ARG_TITLE), 24, args.getInt(ARG_TITLE_COLOR), args.getInt(ARG_TITLE_TYPEFACE));
        ImageView image = new ImageView(requireContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageResource(args.getInt(ARG_IMAGE));
        TextView description = slideText(args.getCharSequence(ARG_DESCRIPTION), 16, args.getInt(ARG_DESC_COLOR), args.getInt(ARG_DESC_TYPEFACE));

        layout.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(description, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (args.getInt(ARG_BG_COLOR) != 0) {
            layout.setBackgroundColor(args.getInt(ARG_BG_COLOR));
        }
        return layout;
    }

    private TextView slideText(CharSequence text, int sizeSp, int color, int typefaceFontRes) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setGravity(Gravity.CENTER);
        if (color != 0) {
            view.setTextColor(color);
        }
        if (typefaceFontRes != 0) {
            view.setTypeface(ResourcesCompat.getFont(requireContext(), typefaceFontRes));
        }
        return view;
    }
}
