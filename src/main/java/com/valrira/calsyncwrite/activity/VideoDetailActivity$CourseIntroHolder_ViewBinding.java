/*
 * Fills the twenty-five view fields of the course intro holder from a source view and later clears
 * them. The constructor looks up each id under source and casts it to the field's class, and any
 * failure aborts the whole binding. unbind nulls the same twenty-five fields and forgets the
 * holder, so a binding can be released only once. Use of the fields is valid only between these
 * two calls.
 */
package com.valrira.calsyncwrite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.calsyncwrite.view.MyListView;
import com.valrira.calsyncwrite.R;

/**
 * Binds the fields of the intro page holder to the views of video_course_introduction_layout.
 */
public class VideoDetailActivity$CourseIntroHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are bound; null after unbind, which marks the binding as spent.
   */
  private VideoDetailActivity.CourseIntroHolder target;

  @UiThread
  public VideoDetailActivity$CourseIntroHolder_ViewBinding(VideoDetailActivity.CourseIntroHolder target, View source) {
    // Kept so unbind later knows which holder's fields to clear.
    this.target = target;

    // Each lookup searches source's subtree for the id and checks the view against the given
    // class. A missing id or a different class fails with an exception that names the field from
    // the quoted text, so the constructor never returns half-bound.
    target.llEvaluateContainer = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_container, "field 'llEvaluateContainer'", LinearLayout.class);
    target.tvEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_num, "field 'tvEvaluateNum'", TextView.class);
    target.llEvaluateResultContainer = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_result_container, "field 'llEvaluateResultContainer'", LinearLayout.class);
    // Ids for the intro text, the description, the preview image, the MyListView image list and
    // the share icon, each checked against its own class.
    target.tvCourseIntro = Utils.findRequiredViewAsType(source, R.id.tv_course_intro, "field 'tvCourseIntro'", TextView.class);
    target.tvCourseDesc = Utils.findRequiredViewAsType(source, R.id.tv_course_desc, "field 'tvCourseDesc'", TextView.class);
    target.ivPreView = Utils.findRequiredViewAsType(source, R.id.iv_pre_view, "field 'ivPreView'", ImageView.class);
    target.mlvImgList = Utils.findRequiredViewAsType(source, R.id.mlv_img_list, "field 'mlvImgList'", MyListView.class);
    target.ivDetailShare = Utils.findRequiredViewAsType(source, R.id.iv_detail_share, "field 'ivDetailShare'", ImageView.class);
    // A second evaluation block with its own container ids, kept separate from the first three
    // evaluation fields.
    target.llUserEvaluateResultAllContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_evaluate_result_all_container, "field 'llUserEvaluateResultAllContainer'", LinearLayout.class);
    target.tvUserEvaluateNum = Utils.findRequiredViewAsType(source, R.id.tv_user_evaluate_num, "field 'tvUserEvaluateNum'", TextView.class);
    target.llUserEvaluateResultContainer = Utils.findRequiredViewAsType(source, R.id.ll_user_evaluate_result_container, "field 'llUserEvaluateResultContainer'", LinearLayout.class);
    // Title, learned count and teacher name labels are all checked as TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLearnedNum = Utils.findRequiredViewAsType(source, R.id.tv_learned_num, "field 'tvLearnedNum'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    // Video progress group: container, ProgressBar, then the learned, total and count labels.
    target.llVideoProgressContainer = Utils.findRequiredViewAsType(source, R.id.ll_video_progress_container, "field 'llVideoProgressContainer'", LinearLayout.class);
    target.pbVideoLearn = Utils.findRequiredViewAsType(source, R.id.pb_video_learn, "field 'pbVideoLearn'", ProgressBar.class);
    target.tvVideoLearned = Utils.findRequiredViewAsType(source, R.id.tv_video_learned, "field 'tvVideoLearned'", TextView.class);
    target.tvVideoTotal = Utils.findRequiredViewAsType(source, R.id.tv_video_total, "field 'tvVideoTotal'", TextView.class);
    target.tvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'tvVideoNum'", TextView.class);
    // The exercise progress group has the same four-part shape as the video group, with its own
    // ids.
    target.llExerciseProgressContainer = Utils.findRequiredViewAsType(source, R.id.ll_exercise_progress_container, "field 'llExerciseProgressContainer'", LinearLayout.class);
    target.pbExerciseComplete = Utils.findRequiredViewAsType(source, R.id.pb_exercise_complete, "field 'pbExerciseComplete'", ProgressBar.class);
    target.tvExerciseComplete = Utils.findRequiredViewAsType(source, R.id.tv_exercise_complete, "field 'tvExerciseComplete'", TextView.class);
    target.tvExerciseTotal = Utils.findRequiredViewAsType(source, R.id.tv_exercise_total, "field 'tvExerciseTotal'", TextView.class);
    target.tvExerciseNum = Utils.findRequiredViewAsType(source, R.id.tv_exercise_num, "field 'tvExerciseNum'", TextView.class);
    // Last of the twenty-five lookups; reaching the end means every field is set.
    target.llEvaluateAllContainer = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_all_container, "field 'llEvaluateAllContainer'", LinearLayout.class);
  }

  /**
   * Any subclass that overrides unbind must call this version too.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity.CourseIntroHolder target = this.target;
    // Reading then clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the holder no longer holds the layout. The holder must not use
    // these fields after this point.
    target.llEvaluateContainer = null;
    target.tvEvaluateNum = null;
    target.llEvaluateResultContainer = null;
    target.tvCourseIntro = null;
    target.tvCourseDesc = null;
    target.ivPreView = null;
    target.mlvImgList = null;
    target.ivDetailShare = null;
    target.llUserEvaluateResultAllContainer = null;
    target.tvUserEvaluateNum = null;
    target.llUserEvaluateResultContainer = null;
    target.tvTitle = null;
    target.tvLearnedNum = null;
    target.tvTeacherName = null;
    target.llVideoProgressContainer = null;
    target.pbVideoLearn = null;
    target.tvVideoLearned = null;
    target.tvVideoTotal = null;
    target.tvVideoNum = null;
    target.llExerciseProgressContainer = null;
    target.pbExerciseComplete = null;
    target.tvExerciseComplete = null;
    target.tvExerciseTotal = null;
    target.tvExerciseNum = null;
    target.llEvaluateAllContainer = null;
  }
}
