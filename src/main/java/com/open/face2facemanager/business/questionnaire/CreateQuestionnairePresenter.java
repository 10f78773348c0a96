/*
 * Sends questionnaire and vote payloads to the server and loads drafts and templates, passing each
 * result back to CreateQuestionnaireActivity. onCreate registers three restartable requests keyed
 * by the int constants; each public request method fills the shared formBody through signForm and
 * then starts its request, whose factory reads formBody when it runs. The send callback branches
 * on the send type and status saved by sentQA. The remaining methods are synchronous helpers that
 * build CreateQABean payloads, placeholder questions and picker lists.
 */
package com.open.face2facemanager.business.questionnaire;

import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.open.face2facecommon.course.bean.CoursesBean;
import com.open.face2facecommon.factory.qa.QAResultBean;
import com.open.face2facecommon.factory.qa.QuestionsBean;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.factory.bean.vote.CreateQABean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;

import rx.Observable;
import rx.functions.Func0;

public class CreateQuestionnairePresenter extends BasePresenter<CreateQuestionnaireActivity> {

    /**
     * Request ids passed to restartableFirst and start; each must differ from the other two.
     */
    public final int GETTEMPLATEDETAIL = 1;/*问卷收集模板 请求问卷内容*/
    public final int REQUEST_SEND_QA = 2;/*发布问卷或保存草稿*/
    public final int REQUEST_DRAFTS_QA = 3;/*获取草稿*/

    /**
     * Shared by all three requests; it holds the body signed by the most recent request method.
     */
    public FormBody formBody;
    /**
     * Set in sentQA and read in the send callback to pick which success method on the activity to
     * call.
     */
    private String currentSendType;
    private String mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The factory reads formBody only when the request runs, so sentQA assigns it before
        // calling start.
        restartableFirst(REQUEST_SEND_QA, new Func0<Observable<OpenResponse<QAResultBean>>>() {
            @Override
            public Observable<OpenResponse<QAResultBean>> call() {
                return TApplication.getServerAPI().saveQuestionnaire(formBody);
            }
        }, new NetCallBack<CreateQuestionnaireActivity, QAResultBean>() {
            @Override
            public void callBack(CreateQuestionnaireActivity createQuestionnaireActivity, QAResultBean qAResultBean) {
                // Vote sends go to sendVoteSucess whatever the status; questionnaire sends split
                // by status, with STATUS_PUBLISH going to sendQuestionnaireSucess and any other
                // status to sendDraftSucess. A send type matching neither constant calls nothing.
                if (currentSendType.equals(createQuestionnaireActivity.TYPE_VOTE)) {
                    createQuestionnaireActivity.sendVoteSucess(qAResultBean);
                } else if (currentSendType.equals(createQuestionnaireActivity.TYPE_QUESTIONNAIRE)) {
                    if (createQuestionnaireActivity.STATUS_PUBLISH.equals(mStatus)) {/*发布*/
                        createQuestionnaireActivity.sendQuestionnaireSucess(qAResultBean);
                    } else {/*保存草稿*/
                        createQuestionnaireActivity.sendDraftSucess(qAResultBean);
                    }
                }
            }
        }, new BaseToastNetError<CreateQuestionnaireActivity>() {
            @Override
            public void call(CreateQuestionnaireActivity createQuestionnaireActivity, Throwable throwable) {
                // Only the base handling runs; no activity method is told that the send failed.
                super.call(createQuestionnaireActivity, throwable);

            }
        });

        restartableFirst(REQUEST_DRAFTS_QA, new Func0<Observable<OpenResponse<QAResultBean>>>() {
            @Override
            public Observable<OpenResponse<QAResultBean>> call() {
                return TApplication.getServerAPI().getQuestionnaireById(formBody);
            }
        }, new NetCallBack<CreateQuestionnaireActivity, QAResultBean>() {
            @Override
            public void callBack(CreateQuestionnaireActivity createQuestionnaireActivity, QAResultBean bean) {
                // A null bean counts as a failed load and shows a toast instead of filling the
                // form.
                if (bean != null) {
                    createQuestionnaireActivity.showDraftsData(bean);
                } else {
                    createQuestionnaireActivity.showToast("获取草稿失败");
                }

            }
        }, new BaseToastNetError<CreateQuestionnaireActivity>() {
            @Override
            public void call(CreateQuestionnaireActivity createQuestionnaireActivity, Throwable throwable) {
                super.call(createQuestionnaireActivity, throwable);
            }
        });


        restartableFirst(GETTEMPLATEDETAIL, new Func0<Observable<OpenResponse<QAResultBean>>>() {
            @Override
            public Observable<OpenResponse<QAResultBean>> call() {
                return TApplication.getServerAPI().getTemplateDetail(formBody);
            }
        }, new NetCallBack<CreateQuestionnaireActivity, QAResultBean>() {
            @Override
            public void callBack(CreateQuestionnaireActivity createQuestionnaireActivity, QAResultBean questionnaireBean) {
                // A null template is ignored and nothing is shown.
                if (questionnaireBean != null) {
                    createQuestionnaireActivity.showTemplateData(questionnaireBean);
                }
            }
        }, new BaseToastNetError<CreateQuestionnaireActivity>() {
            @Override
            public void call(CreateQuestionnaireActivity createQuestionnaireActivity, Throwable throwable) {
                super.call(createQuestionnaireActivity, throwable);
            }
        });
    }


    /**
     * @param status   问卷的状态
     * @param sendType 发送类型（投票或问卷）
     * @param json     问卷数据
     */
    public void sentQA(String status, String sendType, String json) {
        // Status and type are stored before start so the success callback can read them.
        mStatus = status;
        currentSendType = sendType;
        HashMap<String, String> data = new HashMap<>();
        // The whole questionnaire travels as one JSON string under the "paper" key.
        data.put("paper", json);
        formBody = signForm(data);
        start(REQUEST_SEND_QA);
    }

    public void getQuestionnaireById(String paerId) {
        HashMap<String, String> data = new HashMap<>();
        data.put("paperId", paerId);
        formBody = signForm(data);
        start(REQUEST_DRAFTS_QA);
    }

    public void getTemplateDetail(String templateId) {
        HashMap<String, String> data = new HashMap<>();
        data.put("templateId", templateId);
        formBody = signForm(data);
        start(GETTEMPLATEDETAIL);
    }

    /**
     * Copies each argument into a new CreateQABean with no checks or defaults; identification is
     * not set by this overload.
     */
    public CreateQABean getCreateQABean(String openMode, int realNameFlag, String clazzId, String title, String desc,
                                        String courseId, String endTime,
                                        String projectId, String status, String type,
                                        List<QuestionsBean> questions) {
        CreateQABean createQABean = new CreateQABean();
        createQABean.setClazzId(clazzId);
        createQABean.setTitle(title);
        createQABean.setDescription(desc);
        createQABean.setCourseId(courseId);
        createQABean.setEndTime(endTime);
        createQABean.setProjectId(projectId);
        createQABean.setStatus(status);
        createQABean.setType(type);
        createQABean.setOpenMode(openMode);
        createQABean.setQuestions(questions);
        createQABean.setRealNameFlag(realNameFlag);
        return createQABean;
    }


    /**
     * 带标识的问卷数据，标识为空时不设置
     */
    public CreateQABean getCreateQABean(String openMode, int realNameFlag, String identification, String clazzId, String title, String desc,
                                        String courseId, String endTime,
                                        String projectId, String status, String type,
                                        List<QuestionsBean> questions) {
        CreateQABean createQABean = new CreateQABean();
        // TextUtils.isEmpty treats null and "" alike, so either leaves identification unset.
        if (!TextUtils.isEmpty(identification)) {
            createQABean.setIdentification(identification);
        }
        createQABean.setClazzId(clazzId);
        createQABean.setTitle(title);
        createQABean.setDescription(desc);
        createQABean.setCourseId(courseId);
        createQABean.setEndTime(endTime);
        createQABean.setProjectId(projectId);
        createQABean.setStatus(status);
        createQABean.setType(type);
        createQABean.setOpenMode(openMode);
        createQABean.setQuestions(questions);
        createQABean.setRealNameFlag(realNameFlag);
        return createQABean;
    }

    /**
     * Builds placeholder data: five required SELECT questions, each with options "0" to "3" and a
     * words limit of -1.
     */
    public List<QuestionsBean> getCreateQuestions() {
        List<QuestionsBean> questionsBeanList = new ArrayList<>();
        List<String> selections = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            selections.add(i + "");
        }
        QuestionsBean bean = new QuestionsBean();
        bean.setQuestion("题干");
        bean.setRequired(1);
        bean.setSelections(selections);
        bean.setType("SELECT");
        bean.setWordsLimit(-1);
        // The same bean instance is added five times, so a change to one entry shows in all five.
        for (int i = 0; i < 5; i++) {
            questionsBeanList.add(bean);
        }

        return questionsBeanList;
    }

    public List<String> getCoursesName(List<CoursesBean> courses) {
        List<String> coursesName = new ArrayList<>();
        // Null or empty input yields a new empty list, never null.
        if (courses == null || courses.isEmpty()) {
            return coursesName;
        }
        // Names keep the order of the courses list, so position i matches courses.get(i).
        for (int i = 0; i < courses.size(); i++) {
            coursesName.add(courses.get(i).getName());
        }
        return coursesName;
    }

    /**
     * Returns a new list of two opening-mode labels on each call, always in the same order.
     */
    public List<String> getKaifangTypes() {
        List<String> kaifangTypes = new ArrayList<>();
        kaifangTypes.add("立即开始");
        kaifangTypes.add("手动开放");
        return kaifangTypes;
    }

}
