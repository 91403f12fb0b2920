/*
 * Adapts the lesson cursor of LessonListActivity to rows with sticky section headers. Rows are
 * bound with lesson status taken from the activity's lessonInfos map. Each header is built from
 * the section id of the lesson at that position, looked up in the activity's sectionInfos. Lessons
 * that share a section id share a header id, so the list groups consecutive rows of one section
 * under a single header.
 */
package com.zalvotor.music.courses;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.zalvotor.data.provider.ZalvotorContent$dbLesson;
import com.zalvotor.music.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

class LessonCursorAdapter extends CursorAdapter implements StickyListHeadersAdapter {

    Context context;
    final LessonListActivity activity;

    public LessonCursorAdapter(LessonListActivity activity, Context context) {
        super(context, null, false);
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void bindView(View v, Context context, Cursor c) {
        String title = c.getString(ZalvotorContent$dbLesson.Columns.TITLE.getIndex());
        int lessonId = c.getInt(ZalvotorContent$dbLesson.Columns.LESSON_ID.getIndex());
        LessonRowHolder lessRowHolder = (LessonRowHolder) v.getTag();
        // A lesson with no status entry is bound with a fresh default LessonInfo (downloaded, not
        // complete); that default is not stored in the map.
        lessRowHolder.bind(context, c.getPosition(), title,
                activity.lessonInfos.get(lessonId, new LessonListActivity.LessonInfo()));
    }

    @Override
    public View newView(Context context, Cursor c, ViewGroup vg) {
        View v = activity.inflater.inflate(R.layout.lesson_row, null);
        v.setTag(new LessonRowHolder(activity, v, context, c));
        return v;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        SectionHeaderHolder headerViewHolder;
        // A recycled header view already carries its holder in the tag, so only a new view is
        // inflated and given one.
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.lesson_section, parent, false);
            headerViewHolder = new SectionHeaderHolder(activity, convertView);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (SectionHeaderHolder) convertView.getTag();
        }
        Cursor c = getCursor();
        if (!c.moveToPosition(position)) {
            headerViewHolder.titleView.setText("Section read failed");
            return convertView;
        }
        int section_id = c.getInt(ZalvotorContent$dbLesson.Columns.SECTION_ID.getIndex());
        LessonListActivity.SectionInfo s = activity.sectionInfos.get(section_id);
        // Sections come from a separate loader, so a lesson's section can be absent until that
        // result arrives; the header then shows the failure text.
        if (s == null) {
            headerViewHolder.titleView.setText("Section read failed");
        } else {
            headerViewHolder.bindSection(context, s.title, s.isLessonComplete);
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        Cursor c = getCursor();
        // An unreachable position maps to header id 0.
        if (!c.moveToPosition(position))
            return 0;
        return c.getLong(ZalvotorContent$dbLesson.Columns.SECTION_ID.getIndex());
    }
}
