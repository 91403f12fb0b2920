/*
 * Holds the title, status icon and divider of one sticky section header and styles them by whether
 * the section has a completed lesson. LessonCursorAdapter creates one holder per header view and
 * calls bindSection each time that header is shown.
 */
package com.zalvotor.music.courses;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvotor.music.R;
import com.zalvotor.music.helpers.Fonts;

class SectionHeaderHolder {
    TextView titleView;
    private ImageView statusIcon;
    private View dividerView;
    final LessonListActivity activity;

    public SectionHeaderHolder(LessonListActivity activity, View v) {
        this.activity = activity;
        titleView = (TextView) v.findViewById(R.id.title);
        dividerView = v.findViewById(R.id.divider);
        statusIcon = (ImageView) v.findViewById(R.id.status);
    }

    public void bindSection(Context context, String title, boolean isLessonComplete) {
        titleView.setText(title);
        titleView.setTextColor(context.getResources().getColor(R.color.section_title_new));
        int left = 18;
        float densityMultiplier = context.getResources().getDisplayMetrics().density;
        // 18 dp converted to pixels; at density 1.5 this gives 27 px, and fractions are cut by the
        // int cast.
        int px1 = (int) (left * densityMultiplier);
        int top = 18;
        int px2 = (int) (top * densityMultiplier);
        // The same vertical padding goes on top and bottom, with none on the right.
        titleView.setPadding(px1, px2, 0, px2);
        // A completed section gets the done icon and the completed divider colour; any other
        // section gets the pending icon and the normal divider colour.
        if (isLessonComplete) {
            statusIcon.setImageResource(R.drawable.cd_ic_done);
            dividerView.setBackgroundColor(context.getResources().getColor(R.color.section_completed_divider_new));
            titleView.setTextAppearance(
                    context,
                    R.style.Roboto_Light_CompletedSectionTitle);
            // The typeface is set after the style so Roboto Light wins over any typeface the style
            // applies.
            titleView.setTypeface(Fonts.getRobotoLight(context));
        } else {
            statusIcon.setImageResource(R.drawable.cd_ic_pending);
            dividerView.setBackgroundColor(context.getResources().getColor(R.color.section_divider_new));
            titleView.setTextAppearance(
                    context,
                    R.style.Roboto_Light_SectionTitle);
            titleView.setTypeface(Fonts.getRobotoLight(context));
        }
    }
}
