/*
 * Runs the network requests behind the login and class-switching screens: SMS code requests,
 * phone-code, password, RSA-encrypted and quick logins, token fetches, class list and member
 * loading, and version and privacy-policy checks. onCreate registers each request under an integer
 * id with restartableFirst. Each registration pairs a factory that builds the server call with
 * handlers for data, server errors and network errors, and those handlers report back to the view.
 * Public methods first store a request body in a field and then call start with the matching id,
 * so the factory reads that body when the request runs. Some handlers cast the view to
 * MobileLoginActivity, or check for SwitchClassActivity, to reach methods only those screens have.
 */
package com.open.face2facemanager.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.face2facelibrary.base.BaseToastNetError;
import com.face2facelibrary.base.BrowserActivity;
import com.face2facelibrary.base.NetCallBack;
import com.face2facelibrary.base.NetCompleteBack;
import com.face2facelibrary.factory.bean.ClassEntity;
import com.face2facelibrary.factory.bean.ClazzMemberBean;
import com.face2facelibrary.factory.bean.OpenResponse;
import com.face2facelibrary.factory.bean.PolicyResult;
import com.face2facelibrary.factory.bean.UserListBean;
import com.face2facelibrary.factory.bean.VersionInfo;
import com.face2facelibrary.utils.CountDownTimeUtil;
import com.face2facelibrary.utils.DateUtil;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.basecommon.HttpMethods;
import com.open.face2facecommon.utils.KTCommonUtilsKt;
import com.open.face2facecommon.utils.RsaTools;
import com.open.face2facemanager.business.baseandcommon.BasePresenter;
import com.open.face2facemanager.business.baseandcommon.TApplication;
import com.open.face2facemanager.utils.PreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * The type parameter P is declared, but the base presenter is bound to
 * TokenToMemberToEasechatActivity, so every handler receives that activity type.
 */
public class TokenToMemberToEasechatPresenter<P extends TokenToMemberToEasechatActivity> extends BasePresenter<TokenToMemberToEasechatActivity> {

	private static final int REQUEST_VERSION = 5;

	/**
	 * Request bodies live in fields because each registered factory reads its field only when its
	 * id is started; every caller must assign the field before calling start, and a later call
	 * overwrites the earlier body.
	 */
	private MultipartBody tokenBody;
	private MultipartBody accountLoginBody;
	private MultipartBody classMemberBody;
	private MultipartBody getCodeRequest;
	private MultipartBody clazzListBody;
	private MultipartBody mobileLoginBody;
	private FormBody mMembersBody;

	/**
	 * Request ids: the same value links a restartableFirst registration in onCreate with start in
	 * the public methods and stop in onDestroy, so values must stay distinct.
	 */
	final int REQUEST_TOKEN = 1111;
	final int ACCOUNT_LOGIN = 1;
	final int REQUEST_CLASSMEMBER = 9999;
	final int REQUEST_CLASSMEMBER_LIST = 10;
	final int GETCODE = 2;
	final int MOBILE_LOGIN = 3;
	final int CLAZZLIST = 4;
	final int LOAD_TOKEN = 6;
	/**
	 * Chooses the route in verificationQuickLogin: true sends the quick-login body through
	 * MOBILE_LOGIN, false through ACCOUNT_LOGIN.
	 */
	public boolean fromMoblieLogin = false;
	final int ACCOUNT_LOGIN_ENCRYPTED = 7;
	public final int REQUEST_POLICY_INFO = 13;

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// SMS code request: on success it shows a toast, dismits the loading view and starts a
		// countdown, and a network error also tells the view the attempt failed.
		restartableFirst(GETCODE, new Func0<Observable<OpenResponse>>() {
			@Override
			public Observable<OpenResponse> call() {
				return TApplication.getServerAPI().getSmsCode(getCodeRequest);
			}
		}, new NetCompleteBack<TokenToMemberToEasechatActivity>() {
			@Override
			public void onComplete(TokenToMemberToEasechatActivity v, OpenResponse o) {
				v.showToast("已发送验证码,请注意接收");
				DialogManager.getInstance().dismissNetLoadingView();
				// Each integer the countdown emits is forwarded to the view's timeCountDown.
				CountDownTimeUtil.start(new Action1<Integer>() {
					@Override
					public void call(Integer integer) {
						v.timeCountDown(integer);
					}
				});
			}
		}, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
			@Override
			public void call(TokenToMemberToEasechatActivity tokenToMemberToEasechatActivity, Throwable throwable) {
				super.call(tokenToMemberToEasechatActivity, throwable);
				tokenToMemberToEasechatActivity.loginFaile();
			}
		});




		// Phone-code login; quick login also lands here when fromMoblieLogin is true. A null user
		// bean counts as failure and shows a short toast.
		restartableFirst(MOBILE_LOGIN, new Func0<Observable<OpenResponse<UserListBean>>>() {
			@Override
			public Observable<OpenResponse<UserListBean>> call() {
				return HttpMethods.getInstance().getCommonServerAPI().loginNew(mobileLoginBody);
			}
		},
				new NetCallBack<TokenToMemberToEasechatActivity, UserListBean>() {
					@Override
					public void callBack(TokenToMemberToEasechatActivity v, UserListBean userbean) {
						if (userbean != null) {
							 v.onSuccess(userbean);
						} else {
							ToastUtils.showShort("登录失败");
						}
					}

					@Override
					public void callBackServerError(TokenToMemberToEasechatActivity v, OpenResponse<UserListBean> openResponse) {
						v.loginFaile();
					}

					@Override
					public void call(TokenToMemberToEasechatActivity tokenToMemberToEasechatActivity, OpenResponse<UserListBean> openResponse) {
						// The base response handling runs first; the status check afterwards only
						// adds the dialog on top of it.
						super.call(tokenToMemberToEasechatActivity, openResponse);
						// 210: account is logged in on another device
						if(openResponse.getStatus()==210){
							((MobileLoginActivity)tokenToMemberToEasechatActivity).showDialog();
						}
					}
				}, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
					@Override
					public void call(TokenToMemberToEasechatActivity tokenToMemberToEasechatActivity, Throwable throwable) {
						super.call(tokenToMemberToEasechatActivity, throwable);
						tokenToMemberToEasechatActivity.loginFaile();

					}
				});

		//新用户名密码登录
		restartableFirst(ACCOUNT_LOGIN, new Func0<Observable<OpenResponse<UserListBean>>>() {
			@Override
			public Observable<OpenResponse<UserListBean>> call() {
				// Same loginNew endpoint as MOBILE_LOGIN but with accountLoginBody and without the
				// extra status check, so the two login routes differ only in their handlers.
				return HttpMethods.getInstance().getCommonServerAPI().loginNew(accountLoginBody);
			}
		}, new NetCallBack<TokenToMemberToEasechatActivity, UserListBean>() {
			@Override
			public void callBack(TokenToMemberToEasechatActivity v, UserListBean userbean) {
				if (userbean != null) {
					v.onSuccess(userbean);
				} else {
					ToastUtils.showShort("登录失败");
				}
			}

			@Override
			public void callBackServerError(TokenToMemberToEasechatActivity v, OpenResponse<UserListBean> openResponse) {
				v.loginFaile();
			}
		}, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
			@Override
			public void call(TokenToMemberToEasechatActivity tokenToMemberToEasechatActivity, Throwable throwable) {
				super.call(tokenToMemberToEasechatActivity, throwable);
				tokenToMemberToEasechatActivity.loginFaile();
			}
		});

		// Member list load. Server errors go to loginFaile, while network errors go to getLoadFail
		// and show their own toast.
		restartableFirst(REQUEST_CLASSMEMBER_LIST, new Func0<Observable<OpenResponse<ClazzMemberBean>>>() {
			@Override
			public Observable<OpenResponse<ClazzMemberBean>> call() {
				return TApplication.getServerAPI().getClazzMembers(mMembersBody);
			}
		}, new NetCallBack<TokenToMemberToEasechatActivity, ClazzMemberBean>() {
			@Override
			public void callBack(TokenToMemberToEasechatActivity v, ClazzMemberBean responseData) {
				v.loadClazzMemberListSucess(responseData);
			}
			@Override
			public void callBackServerError(TokenToMemberToEasechatActivity tokenToMemberToEasechatActivity, OpenResponse<ClazzMemberBean> openResponse) {
				tokenToMemberToEasechatActivity.loginFaile();
			}

			@Override
			public void call(TokenToMemberToEasechatActivity tokenToMemberToEasechatActivity, OpenResponse<ClazzMemberBean> response) {
				super.call(tokenToMemberToEasechatActivity, response);
				// 900: user is not in this class
				if (response.getStatus() == 900) {
					tokenToMemberToEasechatActivity.getLoadFail();
					ToastUtils.showShort("您不在该班级");
				}
			}
		}, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
			@Override
			public void call(TokenToMemberToEasechatActivity tokenToMemberToEasechatActivity, Throwable throwable) {
				super.call(tokenToMemberToEasechatActivity, throwable);
				tokenToMemberToEasechatActivity.getLoadFail();
				ToastUtils.showShort("获取成员(错误-804)");
			}
		});

		// Fetches a token for userId; the result goes to getTokenSucess, and a network failure
		// calls getLoadFail.
		restartableFirst(REQUEST_TOKEN, new Func0<Observable<OpenResponse<String>>>() {
			@Override
			public Observable<OpenResponse<String>> call() {
				return TApplication.getServerAPI().getToken(tokenBody);
			}
		}, new NetCallBack<TokenToMemberToEasechatActivity, String>() {
			@Override
			public void callBack(TokenToMemberToEasechatActivity v, String responseData) {
				v.getTokenSucess(responseData);
			}
		}, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
			@Override
			public void call(TokenToMemberToEasechatActivity tokenToMemberToEasechatActivity, Throwable throwable) {
				super.call(tokenToMemberToEasechatActivity, throwable);
				tokenToMemberToEasechatActivity.getLoadFail();
			}
		});

		// Class list after switching: stores the login user id, sets the header data, then hands
		// the class list to the view.
		restartableFirst(CLAZZLIST, new Func0<Observable<OpenResponse<UserListBean>>>() {
			@Override
			public Observable<OpenResponse<UserListBean>> call() {
				return HttpMethods.getInstance().getCommonServerAPI().switchClass(clazzListBody);
			}
		}, new NetCallBack<TokenToMemberToEasechatActivity, UserListBean>() {
			@Override
			public void callBack(TokenToMemberToEasechatActivity v, UserListBean responseData) {
					if (responseData != null) {
						// The user id is saved only when non-empty, so an empty value keeps the
						// previously stored multi-class uid.
						if (!TextUtils.isEmpty(responseData.getLoginUserId())) {
							PreferencesHelper.getInstance().saveMultiClassUid(responseData.getLoginUserId());
						}
						// The bean's name is replaced by the first class's name; with a list of
						// two classes, the first entry's name becomes the header name, and an
						// empty or null list leaves the name unchanged.
						if (responseData.getUserClazzList() != null && responseData.getUserClazzList().size() > 0) {
							responseData.setName(responseData.getUserClazzList().get(0).getName());
						}
						v.setHeadData(responseData);
						v.loadClazzListSucess(responseData.getUserClazzList());
					} else {
						DialogManager.getInstance().dismissNetLoadingView();
						ToastUtils.showShort("数据为空");
					}
			}
		}, new BaseToastNetError());
		//版本名字
		restartableFirst(REQUEST_VERSION, new Func0<Observable<OpenResponse<VersionInfo>>>() {
			@Override
			public Observable<OpenResponse<VersionInfo>> call() {
				return TApplication.getServerAPI().checkVersion();
			}
		}, new NetCallBack<TokenToMemberToEasechatActivity, VersionInfo>() {
			@Override
			public void callBack(TokenToMemberToEasechatActivity v, VersionInfo responseData) {
				// The view is told about a new version only when needUpdate says so; the view is
				// cast to MobileLoginActivity to receive the description, type, download URL and
				// version.
				if(KTCommonUtilsKt.needUpdate(responseData)){
					((MobileLoginActivity)v).onNewVersion(responseData.getDescription(),responseData.getType()
							,responseData.getDownloadUrl(),responseData.getVersion());
				}
			}
		}, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
			// The override does not call super, so a network failure during the version check
			// produces no toast or view callback.
			@Override
			public void call(TokenToMemberToEasechatActivity tokenToMemberToEasechatActivity, Throwable throwable) {
			}
		});

		// Uses the same endpoint and tokenBody as REQUEST_TOKEN, but delivers the result only to
		// SwitchClassActivity views; other views get nothing on success.
		restartableFirst(LOAD_TOKEN, new Func0<Observable<OpenResponse<String>>>() {
			@Override
			public Observable<OpenResponse<String>> call() {
				return TApplication.getServerAPI().getToken(tokenBody);
			}
		}, new NetCallBack<TokenToMemberToEasechatActivity, String>() {
			@Override
			public void callBack(TokenToMemberToEasechatActivity responseDataView, String responseData) {
				if (responseDataView instanceof SwitchClassActivity) {
					((SwitchClassActivity) responseDataView).loadTokenSucess(responseData);
				}
			}
		}, new BaseToastNetError());


		restartableFirst(ACCOUNT_LOGIN_ENCRYPTED, new Func0<Observable<OpenResponse<UserListBean>>>() {
			@Override
			public Observable<OpenResponse<UserListBean>> call() {
				// Reads accountLoginBody, the same field as ACCOUNT_LOGIN, so it must be built by
				// accountEncryptedLogin just before start.
				return HttpMethods.getInstance().getCommonServerAPI().loginEncrypted(accountLoginBody);
			}
		}, new NetCallBack<TokenToMemberToEasechatActivity, UserListBean>() {
			@Override
			public void callBack(TokenToMemberToEasechatActivity v, UserListBean userbean) {
				if (userbean != null) {
					v.onSuccess(userbean);
				} else {
					ToastUtils.showShort("登录失败");
				}
			}
		}, new BaseToastNetError<TokenToMemberToEasechatActivity>() {
			@Override
			public void call(TokenToMemberToEasechatActivity tokenToMemberToEasechatActivity, Throwable throwable) {
				super.call(tokenToMemberToEasechatActivity, throwable);
				tokenToMemberToEasechatActivity.loginFaile();
			}
		});

		// Asks the server for the privacy policy, then opens it in BrowserActivity using the URL
		// from the response.
		restartableFirst(REQUEST_POLICY_INFO, new Func0<Observable<OpenResponse<PolicyResult>>>() {
			@Override
			public Observable<OpenResponse<PolicyResult>> call() {
				return HttpMethods.getInstance().getCommonServerAPI().policyNewCheck();
			}
		}, new NetCallBack<TokenToMemberToEasechatActivity, PolicyResult>() {
			@Override
			public void callBack(TokenToMemberToEasechatActivity activity, PolicyResult o) {
				// A null result ends the handler without opening anything.
				if(o==null){
					return;
				}
				// params1 carries the page URL and params2 the title shown by BrowserActivity.
				Intent intent = new Intent(activity,BrowserActivity.class);
				intent.putExtra("params1",o.getPrivacyPolicyUrl());
				intent.putExtra("params2","详情");
				activity.startActivity(intent);
			}
		}, new BaseToastNetError<TokenToMemberToEasechatActivity>());

	}


	//获取班级组别/班级列表
	public void getClazzList(String uuid, String uid){
		// The uuid argument is sent as uid and the uid argument as token, exactly as passed.
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.addFormDataPart("uid", uuid);
		builder.addFormDataPart("token", uid);

		clazzListBody = builder.build();
		// Runs the CLAZZLIST factory, which sends clazzListBody through switchClass.
		start(CLAZZLIST);
	}

	/**
	 * 获取验证码
	 * @param mobilePhone
	 */
	public void getCode(String mobilePhone){
		// Starts from getBuilder() rather than a new builder, unlike the token and class list
		// requests.
		MultipartBody.Builder builder = getBuilder();
		builder.addFormDataPart("phone", mobilePhone);
		builder.addFormDataPart("type", "2");
		getCodeRequest = builder.build();
		start(GETCODE);
	}

	/**
	 * 手机号码验证码登录
	 * @param phone
	 * @param code
	 */
	public void verificationLogin(String phone, String code) {
		// The phone number and the code the user received via getCode go in one body for
		// MOBILE_LOGIN.
		MultipartBody.Builder builder = getBuilder();
		builder.addFormDataPart("phone", phone);
		builder.addFormDataPart("verification", code);
		mobileLoginBody = builder.build();
		start(MOBILE_LOGIN);
	}

	/**
	 * 手机号码，密码 登录
	 * @param userName
	 * @param password
	 */
	public void accountlogin(String userName, String password) {
		// Resets the application-wide clazzId to 0L before sending; the encrypted and quick-login
		// paths leave it unchanged.
		TApplication.getInstance().clazzId = 0L;
		MultipartBody.Builder builder = getBuilder();
		builder.addFormDataPart("username", userName);
		builder.addFormDataPart("password", password);
		accountLoginBody = builder.build();
		start(ACCOUNT_LOGIN);
	}

	/**
	 * 快捷登录
	 * @param token
	 */
	public void verificationQuickLogin(String token) {
		MultipartBody.Builder builder = getBuilder();
		builder.addFormDataPart("loginToken", token);

		// The token goes into whichever body field the chosen request id reads, so the body and id
		// must match.
		if (fromMoblieLogin) {
			mobileLoginBody = builder.build();
			start(MOBILE_LOGIN);
		} else {
			accountLoginBody = builder.build();
			start(ACCOUNT_LOGIN);
		}
	}


	/**
	 * getToken and loadToken build the same body but start different ids; both write tokenBody, so
	 * the most recent call's userId is the one sent.
	 */
	public void getToken(String userId) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.addFormDataPart("userId", userId);
		tokenBody = builder.build();
		start(REQUEST_TOKEN);
	}
	public void loadToken(String userId) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.addFormDataPart("userId", userId);
		tokenBody = builder.build();
		start(LOAD_TOKEN);
	}

	public void getClassMemberList(String clazzid, String uuid, String token) {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.addFormDataPart("uid", uuid);
		builder.addFormDataPart("token", token);
		builder.addFormDataPart("clazzId", clazzid);
		builder.addFormDataPart("memberListVersion", "0");
		classMemberBody = builder.build();
		start(REQUEST_CLASSMEMBER);
	}

	/**
	 * The version string is put into a map and signForm turns it into the FormBody that the
	 * REQUEST_CLASSMEMBER_LIST factory reads.
	 */
	public void getClassMembers(String version) {
		HashMap<String,String> loginMap = new HashMap<>();
		loginMap.put("version",version);
		mMembersBody = signForm(loginMap);
		start(REQUEST_CLASSMEMBER_LIST);
	}

	public void getVersion(){
		start(REQUEST_VERSION);
	}

	/**
	 * 获取课程过滤
	 * @param mClassList
	 * @param lessionBegin
	 * @param lessionEnd
	 * @return
	 */
	public List<ClassEntity> scopeClassEntities(List<ClassEntity> mClassList, String lessionBegin, String lessionEnd) {
		// Keeps the entities whose training dates fall inside the given lesson range under the two
		// comparisons below; the input list is not changed.
		List<ClassEntity> scopeClassList = new ArrayList<>();

		String scopeBeginStr, scopeEndStr, beginStr;
		// All dates are converted from formatModel11 to formatModel3 so that compareToDate
		// compares strings in one format.
		scopeBeginStr = DateUtil.converToDate(lessionBegin, DateUtil.formatModel11, DateUtil.formatModel3);
		scopeEndStr = DateUtil.converToDate(lessionEnd, DateUtil.formatModel11, DateUtil.formatModel3);
		for (ClassEntity classEntity : mClassList) {
			beginStr = DateUtil.converToDate(classEntity.trainingBeginDate, DateUtil.formatModel11, DateUtil.formatModel3);
			// Compares the range start with this class's training end; a result of -1 or 0 passes.
			int compBegin = DateUtil.compareToDate(scopeBeginStr, DateUtil.converToDate(classEntity.trainingEndDate, DateUtil.formatModel11, DateUtil.formatModel3), DateUtil.formatModel3);
			// Compares this class's training start with the range end; a result of -1 or 0 passes.
			int compEnd = DateUtil.compareToDate(beginStr, scopeEndStr, DateUtil.formatModel3);
			boolean bComp1 = compBegin == -1 || compBegin == 0;
			boolean bComp2 = compEnd == -1 || compEnd == 0;
			LogUtil.i("SwitchClassAct", "SwitchClassAct scopeEnd = " + scopeBeginStr + " scopeEnd = " + scopeEndStr + " beginDate = " + beginStr + " compBegin = " + compBegin + " compEnd = " + compEnd);
			// An entity is added only when both comparisons pass. For example, if compareToDate
			// returns -1 for an earlier first date, a range 1–10 keeps a class running 5–15 and
			// drops one starting on 11.
			if (bComp1 && bComp2) {
				scopeClassList.add(classEntity);
			}
		}
		return scopeClassList;
	}


	@Override
	protected void onDestroy() {
		// Stops the ids listed below after base cleanup, so their results are no longer delivered
		// to this presenter's view.
		super.onDestroy();
		stop(REQUEST_TOKEN);
		stop(ACCOUNT_LOGIN);
		stop(REQUEST_CLASSMEMBER_LIST);
		stop(GETCODE);
		stop(MOBILE_LOGIN);
		stop(CLAZZLIST);
		stop(REQUEST_VERSION);
		LogUtil.i("aa", "onDestroy TokenToMemberPresenter");
	}

	/**
	 * The value passed as encryptedPassword is run through RsaTools.encryptRSA and sent under the
	 * form field of the same name.
	 */
	public void accountEncryptedLogin(String userName, String encryptedPassword) {
		MultipartBody.Builder builder = getBuilder();
		builder.addFormDataPart("username", userName);
		String encrypted = RsaTools.encryptRSA(encryptedPassword);
		builder.addFormDataPart("encryptedPassword", encrypted);
		accountLoginBody = builder.build();
		start(ACCOUNT_LOGIN_ENCRYPTED);
	}



	public void policyInfo(){
		start(REQUEST_POLICY_INFO);
	}

	/**
	 * Opens the fixed policy page in BrowserActivity directly, with no server request, unlike
	 * policyInfo, which fetches the URL first.
	 */
	public void goPolicy(){
		Intent intent = new Intent(getView(),BrowserActivity.class);
		intent.putExtra("params1","https://oss.policy-host.example/resource/attachment/ttManager.html");
		intent.putExtra("params2","详情");
		getView().startActivity(intent);
	}
}
