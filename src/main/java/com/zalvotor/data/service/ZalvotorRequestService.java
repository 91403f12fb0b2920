/*
 * Maps integer request types to the Operation objects that carry them out, for a DataDroid
 * RequestService. A caller builds a Request tagged with a type from ZalvotorRequestFactory, and
 * the service asks this method for the matching Operation. It then runs that operation's execute
 * against the request's extras, as LessonUnlockOperation does. The class keeps no state: every
 * call builds a new Operation, so requests share nothing through this dispatcher.
 */
package com.zalvotor.data.service;

import com.foxykeep.datadroid.service.RequestService;
import com.zalvotor.data.operation.AuthenticationOperation;
import com.zalvotor.data.operation.BatchListOperation;
import com.zalvotor.data.operation.BatchfeedOperation;
import com.zalvotor.data.operation.BranchBatchOperation;
import com.zalvotor.data.operation.BranchesListOperation;
import com.zalvotor.data.operation.BroadcastMessageOperation;
import com.zalvotor.data.operation.CompleteStatsOperation;
import com.zalvotor.data.operation.CourseDetailOperation;
import com.zalvotor.data.operation.CourseListOperation;
import com.zalvotor.data.operation.CourseListStatsOperation;
import com.zalvotor.data.operation.DashboardOperation;
import com.zalvotor.data.operation.GCMRegisterDeviceOperation;
import com.zalvotor.data.operation.LessonCompletedOperation;
import com.zalvotor.data.operation.LessonDetailOperation;
import com.zalvotor.data.operation.LessonListStatsOperation;
import com.zalvotor.data.operation.LessonStatsOperation;
import com.zalvotor.data.operation.LessonUnlockOperation;
import com.zalvotor.data.operation.NewDashboardOperation;
import com.zalvotor.data.operation.NewTestListOperation;
import com.zalvotor.data.operation.NotificationsOperation;
import com.zalvotor.data.operation.PendingRequestsOperation;
import com.zalvotor.data.operation.QuizDataOperation;
import com.zalvotor.data.operation.RegisterUserOperation;
import com.zalvotor.data.operation.SaveMyQuizOperation;
import com.zalvotor.data.operation.SaveMyTestOperation;
import com.zalvotor.data.operation.SignOutOperation;
import com.zalvotor.data.operation.SignupOperation;
import com.zalvotor.data.operation.StudentsOperation;
import com.zalvotor.data.operation.TeachersOperation;
import com.zalvotor.data.operation.TestQuestionsOperation;
import com.zalvotor.data.operation.TestResultOperation;
import com.zalvotor.data.operation.TimelineOperation;
import com.zalvotor.data.operation.TrialUserCourseListOperation;
import com.zalvotor.data.operation.UnlockLessonOperation;
import com.zalvotor.data.operation.UpdateDownloadCountOperation;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;

/**
 * Runs the requests built by ZalvotorRequestFactory: each request type to its Operation.
 */
public final class ZalvotorRequestService extends RequestService {

    /**
     * Each case label is a ZalvotorRequestFactory constant, which Java accepts only because those
     * constants are compile-time ints. If two constants had the same value, this switch would fail
     * to compile with a duplicate case label.
     */
    @Override
    public Operation getOperationForType(int requestType) {
        // A new request type needs both a constant in ZalvotorRequestFactory and a case here. A
        // constant with no case still compiles and only fails at runtime, in the default branch.
        switch (requestType) {
            case ZalvotorRequestFactory.REQUEST_TYPE_AUTHENTICATION:
                return new AuthenticationOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_COURSE:
                return new CourseDetailOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_BATCHFEED:
                return new BatchfeedOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_TIMELINE:
                return new TimelineOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST:
                return new CourseListOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_STUDENTS:
                return new StudentsOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_TEACHERS:
                return new TeachersOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_BRANCH_BATCH:
                return new BranchBatchOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_NOTIFICATIONS:
                return new NotificationsOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_DASHBOARD:
                return new DashboardOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_REGISTER_USER:
                return new RegisterUserOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_LESSON_DETAIL:
                return new LessonDetailOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_LESSON_COMPLETE:
                return new LessonCompletedOperation();
            // REQUEST_TYPE_LESSON_UNLOCK and REQUEST_TYPE_UNLOCK_LESSON further down are separate
            // types with separate classes, LessonUnlockOperation and UnlockLessonOperation.
            // Passing the wrong constant compiles and silently runs the other operation.
            case ZalvotorRequestFactory.REQUEST_TYPE_LESSON_UNLOCK:
                return new LessonUnlockOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_BRANCHES_LIST:
                return new BranchesListOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_BATCHES_LIST:
                return new BatchListOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_PENDING_REQUEST:
                return new PendingRequestsOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_UNLOCK_LESSON:
                return new UnlockLessonOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_BROADCAST_MSG:
                return new BroadcastMessageOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_GCM_REGISTRATION:
                return new GCMRegisterDeviceOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_SIGN_OUT:
                return new SignOutOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_LESSON_STATS:
                return new LessonStatsOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_LESSON_LIST_STATS:
                return new LessonListStatsOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_COURSE_LIST_STATS:
                return new CourseListStatsOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_COMPLETE_STATS:
                return new CompleteStatsOperation();
            // Type names and class names do not always match. TEST_LIST runs NewTestListOperation,
            // while NEW_DASHBOARD below runs NewDashboardOperation and DASHBOARD keeps
            // DashboardOperation. Check the class here, not the constant's name, before reusing a
            // type.
            case ZalvotorRequestFactory.REQUEST_TYPE_TEST_LIST:
                return new NewTestListOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_TEST_QUESTIONS:
                return new TestQuestionsOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_TEST_RESULT:
                return new TestResultOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_SAVE_MY_TEST:
                return new SaveMyTestOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_UPDATE_DOWNLOAD_COUNT:
                return new UpdateDownloadCountOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_NEW_DASHBOARD:
                return new NewDashboardOperation();
            // SAVE_MY_QUIZ and SAVE_MY_TEST are separate types with separate operations, so quiz
            // and test saves never share handling through this switch.
            case ZalvotorRequestFactory.REQUEST_TYPE_SAVE_MY_QUIZ:
                return new SaveMyQuizOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_SIGNUP:
                return new SignupOperation();
            case ZalvotorRequestFactory.REQUEST_TYPE_QUIZ_DATA:
                return new QuizDataOperation();
            // TRIAL_COURSE_LIST has its own operation, apart from COURSE_LIST's
            // CourseListOperation, so trial and regular course lists are fetched by different
            // code.
            case ZalvotorRequestFactory.REQUEST_TYPE_TRIAL_COURSE_LIST:
                return new TrialUserCourseListOperation();
            // Every case returns a new object and the default throws, so this method never returns
            // null. An unmatched type, such as a factory constant added without a case, throws
            // IllegalArgumentException with the number in its message as soon as such a request is
            // run.
            default:
                throw new IllegalArgumentException("Unknown request type " + requestType);
        }
    }
}
