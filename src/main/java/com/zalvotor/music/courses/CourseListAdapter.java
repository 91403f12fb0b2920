/*
 * Adapts a cursor of course rows to list items. newView inflates the course row layout through the
 * CourseMaster's inflater and attaches a CourseViewHolder as the view's tag. bindView reads that
 * tag back and fills it from the cursor's current row.
 */
package com.zalvotor.music.courses;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.zalvotor.data.provider.ZalvotorContent$dbCourse;
import com.zalvotor.music.R;

 class CourseListAdapter extends CursorAdapter {

    Context context;
    final CourseMaster master;

    public CourseListAdapter(CourseMaster master, Context context) {
        // No cursor and no auto-requery flag, so the list stays empty until a cursor is set
        // through changeCursor or swapCursor.
        super(context, null, false);
        this.master = master;
        this.context = context;
    }

    @Override
    public void bindView(View v, Context context, Cursor c) {
        String title = c.getString(ZalvotorContent$dbCourse.Columns.TITLE.getIndex());
        CourseViewHolder courseViewHolder = (CourseViewHolder) v.getTag();

        // The cursor position is passed so the holder's click handler can move the adapter's
        // cursor back to this row later.
        courseViewHolder.populateView(context, c.getPosition(), title,
                c.getInt(ZalvotorContent$dbCourse.Columns.COURSE_ID.getIndex()),
                c.getString(ZalvotorContent$dbCourse.Columns.COURSE_TYPE.getIndex()),
                c.getString(ZalvotorContent$dbCourse.Columns.TEACHER_NAME.getIndex()),
                c.getString(ZalvotorContent$dbCourse.Columns.TEACHER_PHOTO.getIndex()));
    }

    @Override
    public View newView(Context context, Cursor c, ViewGroup vg) {
        View v = master.getLayoutInflater().inflate(R.layout.course_layout, null);
        v.setTag(new CourseViewHolder(master, v, context, c));
        return v;
    }
}
