/*
 * Holds the views of one course row, fills them from a cursor row, and opens the lesson list when
 * the row is tapped. CourseListAdapter creates one holder per inflated view and calls populateView
 * on every bind. populateView records the row position that onClick later uses to reread the
 * course id from the adapter's cursor. The progress label comes from the shared CoursesStatsLookup
 * singleton, keyed by course id, and is hidden when that lookup has no entry for the course.
 */
package com.zalvotor.music.courses;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvotor.data.provider.ZalvotorContent$dbCourse;
import com.zalvotor.music.R;
import com.zalvotor.music.helpers.Fonts;
import com.zalvotor.music.util.RoundedTransformation;
import com.zalvotor.music.util.Util;
import com.squareup.picasso.Picasso;

class CourseViewHolder implements View.OnClickListener{

    private Context context;
    final CourseMaster master;
    /**
     * Cursor row of the most recent bind; a recycled view gets a new value on each populateView
     * call.
     */
    private int position;
    public LinearLayout infoContainer;
    public ImageView photoView;
    public TextView teacherView;
    public TextView titleView;
    public LinearLayout container;
    public TextView typeView;
    public TextView progressView;

    @Override
    public void onClick(View v) {
        Cursor c = master.courseAdapter.getCursor();
        // The cursor may have changed since the bind, so a stored position that no longer exists
        // drops the click after logging.
        if (!c.moveToPosition(position)) {
            Log.e("CourseMaster", "Get Lesson detail from cursor failed");
            return;
        }
        int courseId = c.getInt(ZalvotorContent$dbCourse.Columns.COURSE_ID.getIndex());
        Intent i = new Intent(context, LessonListActivity.class);
        i.putExtra(Util.COURSE_ID, courseId);
        i.putExtra(Util.COURSE_NAME, master.coursesCursor.getString(ZalvotorContent$dbCourse.Columns.TITLE.getIndex()));
        // ENABLE_UP makes LessonListActivity show the up button and disable its left drawer.
        i.putExtra(Util.ENABLE_UP, true);
        master.startActivity(i);
    }

       public CourseViewHolder(CourseMaster master, View v, Context context, Cursor c) {
               this.master = master;
               Log.e("qqq", "in course view holder count  = " + c.getCount());
               this.context = context;
               // The whole row is the click target, handled by this holder's onClick.
               v.setOnClickListener(this);
               // pointer for course_layout.xml
               container = (LinearLayout) v.findViewById(R.id.course_container);
               titleView = (TextView) v.findViewById(R.id.course_title);
               infoContainer = (LinearLayout) v.findViewById(R.id.course_info_container);
               photoView = (ImageView) v.findViewById(R.id.teacher_photo);
               teacherView = (TextView) v.findViewById(R.id.teacher_name);
               typeView = (TextView) v.findViewById(R.id.course_type);
               progressView = (TextView) v.findViewById(R.id.progressPercentage);
       }

       public void populateView(Context context, int position, String title, int courseId, String type, String teacher_name, String teacher_photo_name) {

               Log.e("qqq", "in course view holder populateView ");
               // Context and position are replaced on every bind because the adapter reuses this
               // holder for other rows.
               this.context = context;
               this.position = position;
               Log.e("TAG", "Util.getScreenHeight(context) = " + Util.getScreenHeight(context));
               //Fonts
               titleView.setTypeface(Fonts.getRobotoLight(this.context));
               teacherView.setTypeface(Fonts.getRobotoMedium(this.context));
               typeView.setTypeface(Fonts.getRobotoMedium(this.context));
               progressView.setTypeface(Fonts.getRobotoMedium(this.context));



               titleView.setText(title);
               typeView.setText(type);
               teacherView.setText(teacher_name);

               String BASE_IMG_URL = "https://photos.example/users/photoes/";
               // The stored photo name is appended to the base path to build the image address.
               String TEACHER_PHOTO_URL = BASE_IMG_URL + teacher_photo_name;

               int Rad = 100; int margin = 0;
               RoundedTransformation md = new RoundedTransformation(Rad, margin);
               // Picasso shows the profile placeholder until the photo loads, then rounds it with
               // the transformation before placing it in the view.
               Picasso.with(master).load(TEACHER_PHOTO_URL).transform(md).placeholder(R.drawable.cd_ic_profile).into(photoView);

               Log.e("qqq","course id = " + courseId);
               CourseMaster.CoursesStatsLookup instanceOfStatsLookup = CourseMaster.CoursesStatsLookup.getInstance();
               SparseArray<CourseMaster.CourseInfo> statsLookup = instanceOfStatsLookup.coursesStatsLookup;
               CourseMaster.CourseInfo courseInfo = statsLookup.get(courseId);
               // No stats for this course means no percentage, and the early return skips the
               // calculation below.
               if(courseInfo == null){
                       progressView.setVisibility(View.GONE);
                       return;
               }else{
                       progressView.setVisibility(View.VISIBLE);
               }
               double statusInPercent = 0;
               // Example: 3 of 8 lessons completed gives 37.5, shown as "37 %" because the int
               // cast truncates.
               statusInPercent =  ((double)courseInfo.completedLessons/(double)courseInfo.totalNoOfLessons) * 100;
               progressView.setText((int)statusInPercent + " " + "%");

       }
}
