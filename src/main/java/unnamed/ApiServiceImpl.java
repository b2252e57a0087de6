/*
 * Builds one Volley request through GululuCommMgr for each server call it offers, and reports the
 * outcome only through the Callback the caller passes in. Each method fills a params map (usually
 * holding the token and often x_child_sn), an optional JSONObject body, a URL from ApiUrls and a
 * reply class, then hands them to GululuCommMgr. The reply class lets the reply arrive already
 * parsed. Most success listeners forward the reply only when its status equals "OK". Most error
 * listeners turn the VolleyError into a string through VolleyErrorMapper, and a few first parse
 * the error body as BaseResponse so they can pass on specific server codes. Every method returns
 * before the reply arrives, and the only shared state is the singleton instance.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.solvetec.gululu.communicate.GululuCommMgr;
import com.solvetec.gululu.data.bean.response.GetUserResponse;
import com.solvetec.gululu.data.bean.response.AddFriendChangStatusResponse;
import com.solvetec.gululu.data.bean.response.AddFriendResponse;
import com.solvetec.gululu.data.bean.response.AddNextPetResponse;
import com.solvetec.gululu.data.bean.response.BaseResponse;
import com.solvetec.gululu.data.bean.response.ChangePetResponse;
import com.solvetec.gululu.data.bean.response.CheckAccountResponse;
import com.solvetec.gululu.data.bean.response.CheckAddFriendsResponse;
import com.solvetec.gululu.data.bean.response.CheckAddPetStatusResponse;
import com.solvetec.gululu.data.bean.response.CheckUpdateResponse;
import com.solvetec.gululu.data.bean.response.ChildAudioUrlsResponse;
import com.solvetec.gululu.data.bean.response.ChildLevelResponse;
import com.solvetec.gululu.data.bean.response.ChildRecommendWaterRateResponse;
import com.solvetec.gululu.data.bean.response.CreateChildResponse;
import com.solvetec.gululu.data.bean.response.CreatePetResponse;
import com.solvetec.gululu.data.bean.response.CupConnectInfoResponse;
import com.solvetec.gululu.data.bean.response.CupInfoVersionResponse;
import com.solvetec.gululu.data.bean.response.GetChildResponse;
import com.solvetec.gululu.data.bean.response.GetConfigsResponse;
import com.solvetec.gululu.data.bean.response.HabitScoreResponse;
import com.solvetec.gululu.data.bean.response.HealthResponse;
import com.solvetec.gululu.data.bean.response.LoginResponse;
import com.solvetec.gululu.data.bean.response.MediaInfoResponse;
import com.solvetec.gululu.data.bean.response.ModifyChildResponse;
import com.solvetec.gululu.data.bean.response.PairResponse;
import com.solvetec.gululu.data.bean.response.PetParadiseResponse;
import com.solvetec.gululu.data.bean.response.QueryChildCupResponse;
import com.solvetec.gululu.data.bean.response.QueryChildFriendsResponse;
import com.solvetec.gululu.data.bean.response.QueryChildProfileResponse;
import com.solvetec.gululu.data.bean.response.QueryChildrenResponse;
import com.solvetec.gululu.data.bean.response.QueryDrinkDayLogResponse;
import com.solvetec.gululu.data.bean.response.QueryDrinkWeekLogResponse;
import com.solvetec.gululu.data.bean.response.QueryPetsResponse;
import com.solvetec.gululu.data.bean.response.RecommendWaterResponse;
import com.solvetec.gululu.data.bean.response.RegisterResponse;
import com.solvetec.gululu.data.bean.response.ResetPasswordResponse;
import com.solvetec.gululu.data.bean.response.SearchFriendsResponse;
import com.solvetec.gululu.data.bean.response.UpgradeStatusResponse;
import com.solvetec.gululu.data.bean.response.VerifyCodeResponse;
import com.solvetec.gululu.data.bean.response.VerifyEmailResponse;
import com.solvetec.gululu.data.model.CupConfig;
import com.solvetec.gululu.data.model.DrinkDay;
import com.solvetec.gululu.data.model.DrinkWeek;
import com.solvetec.gululu.data.model.G_Child;
import com.solvetec.gululu.database.Child;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Callbacks.Callback;

/**
 * Keeps no per-request state. Each method builds its params map and body in local variables, and
 * its anonymous listeners capture only the caller's callback, so two calls in flight never share
 * data through this object.
 */
public class ApiServiceImpl implements ServerApi {

	/**
	 * The single shared instance. It stays null until the first getInstance call creates it, and
	 * it is never replaced afterwards.
	 */
	private static ApiServiceImpl instance = null;

	/**
	 * Private, so getInstance is the only way to obtain an object of this class.
	 */
	private ApiServiceImpl() {

	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ApiServiceImpl getInstance() {
		if (instance == null) {
			instance = new ApiServiceImpl();
		}
		return instance;
	}

	/**
	 * Logs in by email. The credentials go only in the JSON body, and the params map stays empty.
	 * A status of "OK" passes the whole LoginResponse to onSuccess, and any other status passes
	 * the server's description to onError. If building the body throws JSONException, the stack
	 * trace is printed, no request is queued and neither callback method runs.
	 */
	@Override
	public void login(String email, String password, final Callback<LoginResponse> callback) {
		try {
			// Left empty on purpose. Unlike register, login copies nothing into params, so email
			// and password appear only in the body.
			Map<String, String> params = new HashMap<>();
			JSONObject body = new JSONObject();
			body.put("email", email);
			body.put("password", password);
			// Tag "login", the login URL, the params, the body and LoginResponse.class go to
			// GululuCommMgr, which delivers a parsed LoginResponse to onResponse.
			GululuCommMgr.Instance().PostGsonRequest("login", ApiUrls.getInstance().getLoginUrl(), params, body, LoginResponse.class, new Response.Listener<LoginResponse>() {
				@Override
				public void onResponse(LoginResponse response) {
					handleResponse(response);
				}

				// TextUtils.equals is null-safe, so a reply with no status compares unequal to
				// "OK" and goes to onError with whatever description it carries.
				public void handleResponse(LoginResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else
						callback.onError(response.getDescription());
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Only an error that carries a network response can have a body to parse. Any
					// error without one, or a null error, goes straight to the mapper in the else
					// branch.
					if (error != null && null != error.networkResponse) {
						// The raw body bytes are decoded with the platform default charset and
						// read by Gson as a BaseResponse. Gson returns null for an empty body, and
						// the checks below allow for that.
						BaseResponse errorDetail = new Gson().fromJson(new String(error.networkResponse.data), BaseResponse.class);
						// the "U-005" server error is reported by its code, any other by its description
						if (null != errorDetail && "U-005".equals(errorDetail.getError_code())) {
							callback.onError("U-005");
						} else {
							// If the body parsed, its description is reported. If Gson returned
							// null, the mapper's message is used, so the caller receives a string
							// in both cases.
							callback.onError(null != errorDetail ? errorDetail.getDescription() : VolleyErrorMapper.getInstance().getErrorMessage(error));
						}
					} else {
						String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
						callback.onError(errorMessage);
					}
				}
			});

		} catch (JSONException e) {
			// Reached only while the body is being built, before any request is queued. The
			// caller's callback is never called on this path, so a caller that waits for a result
			// gets none.
			e.printStackTrace();
		}
	}

	/**
	 * Signs up by email. The params map and the body are filled separately. Both carry email and
	 * password, but under "name" params carries a freshly generated random UUID and the body
	 * carries the caller's name. The two "name" values therefore always differ.
	 */
	@Override
	public void register(String email, String password, String name, final Callback<RegisterResponse> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("email", email);
			params.put("password", password);

			JSONObject body = new JSONObject();
			body.put("email", email);
			body.put("password", password);
			// A new random UUID on each call. It is placed only in params and is not handed back
			// to the caller or the callback.
			String returnName = UUID.randomUUID().toString();

			params.put("name", returnName);
			body.put("name", name);

			// Tag "signUp" posts to the user URL, the same URL that getUser reads with a GET. The
			// reply is parsed as RegisterResponse.
			GululuCommMgr.Instance().PostGsonRequest("signUp", ApiUrls.getInstance().getUserUrl(), params, body, RegisterResponse.class, new Response.Listener<RegisterResponse>() {
				@Override
				public void onResponse(RegisterResponse response) {
					handleResponse(response);
				}

				public void handleResponse(RegisterResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else
						callback.onError(response.getDescription());
				}
			}, new Response.ErrorListener() {
				// Every transport or HTTP error becomes the mapper's message. Unlike login, no
				// server error code is read from the error body here.
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The phone counterpart of register. Phone and password go in both params and body, a random
	 * UUID goes under "name" in params, and the caller's name goes under "name" in the body. It
	 * uses tag "phonesignUp" and the same user URL.
	 */
	@Override
	public void registerByPhone(String phone, String password, String name, final Callback<RegisterResponse> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("password", password);

			JSONObject body = new JSONObject();
			body.put("phone", phone);
			body.put("password", password);
			String returnName = UUID.randomUUID().toString();

			params.put("name", returnName);
			body.put("name", name);

			GululuCommMgr.Instance().PostGsonRequest("phonesignUp", ApiUrls.getInstance().getUserUrl(), params, body, RegisterResponse.class, new Response.Listener<RegisterResponse>() {
				@Override
				public void onResponse(RegisterResponse response) {
					handleResponse(response);
				}

				public void handleResponse(RegisterResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else
						callback.onError(response.getDescription());
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The phone counterpart of login. The body key is "phone" instead of "email", the tag is
	 * "phonelogin" and the login URL is the same, so only the body keys and the tag set the two
	 * requests apart.
	 */
	@Override
	public void loginByPhone(String phone, String password, final Callback<LoginResponse> callback) {
		try {
			Map<String, String> params = new HashMap<>();
			JSONObject body = new JSONObject();
			body.put("phone", phone);
			body.put("password", password);
			GululuCommMgr.Instance().PostGsonRequest("phonelogin", ApiUrls.getInstance().getLoginUrl(), params, body, LoginResponse.class, new Response.Listener<LoginResponse>() {
				@Override
				public void onResponse(LoginResponse response) {
					handleResponse(response);
				}

				public void handleResponse(LoginResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else
						callback.onError(response.getDescription());
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Of the methods here, only login and this one look for the "U-005" code. The
					// null test on error comes first, so the networkResponse read below runs only
					// on a real error.
					if (null != error && null != error.networkResponse) {
						BaseResponse errorDetail = new Gson().fromJson(new String(error.networkResponse.data), BaseResponse.class);
						// the "U-005" server error is reported by its code, any other by its description
						if (null != errorDetail && "U-005".equals(errorDetail.getError_code())) {
							callback.onError("U-005");
						} else {
							callback.onError(null != errorDetail ? errorDetail.getDescription() : VolleyErrorMapper.getInstance().getErrorMessage(error));
						}
					} else {
						String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
						callback.onError(errorMessage);
					}
				}
			});
		} catch (JSONException e) {
			// As in login, a JSONException while building the body prints the trace, queues no
			// request and leaves the callback uncalled.
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the token's children with a GET. On "OK" the callback receives only
	 * response.getChildren() rather than the whole reply, which is why its type is List<G_Child>.
	 * Any other status sends the description to onError.
	 */
	@Override
	public void getChildren(final String token, final Callback<List<G_Child>> callback) {
		// GET requests in this class send their query values through this map and pass null as the
		// body.
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		GululuCommMgr.Instance().GetGsonRequest("getChildren", ApiUrls.getInstance().getChildrenUrl(), params, null, QueryChildrenResponse.class, new Response.Listener<QueryChildrenResponse>() {
			@Override
			public void onResponse(QueryChildrenResponse response) {
				handleResponse(response);
			}

			public void handleResponse(QueryChildrenResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response.getChildren());
				}
				else
					callback.onError(response.getDescription());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * Reads the user record from the user URL. It checks the status inline rather than through a
	 * handleResponse helper, with the same effect: "OK" passes the whole reply to onSuccess, and
	 * anything else passes the description to onError.
	 */
	@Override
	public void getUser(final String token, final Callback<GetUserResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		GululuCommMgr.Instance().GetGsonRequest("getUser", ApiUrls.getInstance().getUserUrl(), params, null, GetUserResponse.class, new Response.Listener<GetUserResponse>() {
			@Override
			public void onResponse(GetUserResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK"))
					callback.onSuccess(response);
				else
					callback.onError(response.getDescription());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(VolleyErrorMapper.getInstance().getErrorMessage(error));
			}
		});
	}

	/**
	 * Needs no token. The params map is empty and the version URL is fetched with a plain GET, and
	 * on "OK" the whole CheckUpdateResponse goes to onSuccess.
	 */
	@Override
	public void checkUpdate(final Callback<CheckUpdateResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		GululuCommMgr.Instance().GetGsonRequest("checkUpdate", ApiUrls.getInstance().getVersionUrl(), params, null, CheckUpdateResponse.class, new Response.Listener<CheckUpdateResponse>() {
			@Override
			public void onResponse(CheckUpdateResponse response) {
				handleResponse(response);
			}

			public void handleResponse(CheckUpdateResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
				else
					callback.onError(response.getDescription());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * Posts only the email address to the email URL under tag "validateEmail". The catch covers
	 * any Exception, not just JSONException, so anything thrown while building or queuing the
	 * request is printed and swallowed without a callback.
	 */
	@Override
	public void sendVerifyEmail(String email, final Callback<VerifyEmailResponse> callback) {
		try {
			Map<String, String> params = new HashMap<>();
			JSONObject body = new JSONObject();
			body.put("email", email);
			GululuCommMgr.Instance().PostGsonRequest("validateEmail", ApiUrls.getInstance().getEmailUrl(), params, body, VerifyEmailResponse.class, new Response.Listener<VerifyEmailResponse>() {
				@Override
				public void onResponse(VerifyEmailResponse response) {
					handleResponse(response);
				}

				public void handleResponse(VerifyEmailResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else
						callback.onError(response.getDescription());
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops early on an empty or null child serial, since TextUtils.isEmpty treats both as empty.
	 * In that case it logs, queues no request and calls neither callback method, so a caller must
	 * not wait for a result.
	 */
	@Override
	public void queryChildFriends(final String token, final String childSn, final Callback<QueryChildFriendsResponse> callback) {
		// Logged before validation, so this debug line appears even when the serial check ends the
		// call.
		Logger.logDebug("正在查询小孩的好友信息");
		if (TextUtils.isEmpty(childSn)) {
			Logger.logError("X_child_sn为空");
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("x_child_sn", childSn);
		GululuCommMgr.Instance().GetGsonRequest("queryChildFriend", ApiUrls.getInstance().getChildFriendsUrl(), params, null, QueryChildFriendsResponse.class, new Response.Listener<QueryChildFriendsResponse>() {
			@Override
			public void onResponse(QueryChildFriendsResponse response) {
				handleResponse(response);
			}

			public void handleResponse(QueryChildFriendsResponse response) {
				// Compares against AppConstants.OK_STATUS rather than the "OK" literal that the
				// other methods use. A change to that constant affects only this check.
				if (TextUtils.equals(response.getStatus(), AppConstants.OK_STATUS)) {
					callback.onSuccess(response);
				}
				else {
					String error = response.getDescription();
					callback.onError(error);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * Asks for a verification key by email, posting only the address to the send-password-key URL.
	 * It uses the tag "VerificationKey", which verifyEmailCode also uses.
	 */
	@Override
	public void sendEmailCode(String email, final Callback<BaseResponse> callback) {
		try {
			Map<String, String> params = new HashMap<>();
			JSONObject body = new JSONObject();
			body.put("email", email);
			GululuCommMgr.Instance().PostGsonRequest("VerificationKey", ApiUrls.getInstance().getSendPasswordKeyUrl(), params, body, BaseResponse.class, new Response.Listener<BaseResponse>() {
				@Override
				public void onResponse(BaseResponse response) {
					handleResponse(response);
				}

				public void handleResponse(BaseResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else
						callback.onError(response.getDescription());
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A 401, as VolleyErrorMapper.isAuthFailure401 judges it, ends the handler
					// with no callback at all. Every other error reaches onError with the mapper's
					// message.
					if (VolleyErrorMapper.getInstance().isAuthFailure401(error)) {
						return;
					}
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts email and verification_key to the check-password-code URL. A non-OK status reports a
	 * fixed message instead of the server's description, so the caller sees the same text for
	 * every rejected code.
	 */
	@Override
	public void verifyEmailCode(String email, String verificationKey, final Callback<BaseResponse> callback) {
		try {
			Map<String, String> params = new HashMap<>();
			JSONObject body = new JSONObject();
			body.put("email", email);
			body.put("verification_key", verificationKey);
			GululuCommMgr.Instance().PostGsonRequest("VerificationKey", ApiUrls.getInstance().getCheckPasswordCodeUrl(), params, body, BaseResponse.class, new Response.Listener<BaseResponse>() {
				@Override
				public void onResponse(BaseResponse response) {
					handleResponse(response);
				}

				public void handleResponse(BaseResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else
						callback.onError("验证码错误");
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets the password by email with a POST of four body fields: email, verification_key,
	 * new_password and new_password_confirm. Nothing here compares the two passwords, so both are
	 * sent exactly as given. A non-OK status reports the description.
	 */
	@Override
	public void resetPassword(String email, String verificationKey, CharSequence newPassword, CharSequence newPasswordConfirm, final Callback<BaseResponse> callback) {
		try {
			Map<String, String> params = new HashMap<>();
			JSONObject body = new JSONObject();
			body.put("email", email);
			body.put("verification_key", verificationKey);
			body.put("new_password", newPassword);
			body.put("new_password_confirm", newPasswordConfirm);
			GululuCommMgr.Instance().PostGsonRequest("resetPassword", ApiUrls.getInstance().getResetPasswordUrl(), params, body, BaseResponse.class, new Response.Listener<BaseResponse>() {
				@Override
				public void onResponse(BaseResponse response) {
					handleResponse(response);
				}

				public void handleResponse(BaseResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else {
						callback.onError(response.getDescription());
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches day-level drinking logs. token, x_child_sn and query_type are all query params. On
	 * "OK" the callback gets response.getDrinking() as a List<DrinkDay>, not the reply itself.
	 */
	@Override
	public void queryDrinkDays(final String token, final String childSn, final String queryType, final Callback<List<DrinkDay>> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("x_child_sn", childSn);
		params.put("query_type", queryType);
		// Uses the same drinking-logs URL as queryDrinkWeeks. The two differ only in tag, in reply
		// class (day or week) and in the query_type the caller passes.
		GululuCommMgr.Instance().GetGsonRequest("queryTodayDrinking", ApiUrls.getInstance().getDrinkingLogsUrl(), params, null, QueryDrinkDayLogResponse.class, new Response.Listener<QueryDrinkDayLogResponse>() {
			@Override
			public void onResponse(QueryDrinkDayLogResponse response) {
				handleResponse(response);
			}

			public void handleResponse(QueryDrinkDayLogResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					List<DrinkDay> drinkingData = response.getDrinking();
					callback.onSuccess(drinkingData);
				}
				else {
					callback.onError(response.getDescription());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * Fetches one child's habit score. query_ts is passed as a query param string exactly as the
	 * caller gives it, and the whole reply goes to onSuccess on "OK".
	 */
	@Override
	public void getHabitScore(final String token, final String childSn, final String queryTs, final Callback<HabitScoreResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("x_child_sn", childSn);
		params.put("query_ts", queryTs);
		GululuCommMgr.Instance().GetGsonRequest("queryChildHabitScore", ApiUrls.getInstance().getHabitScoreUrl(), params, null, HabitScoreResponse.class, new Response.Listener<HabitScoreResponse>() {
			@Override
			public void onResponse(HabitScoreResponse response) {
				handleResponse(response);
			}

			public void handleResponse(HabitScoreResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
				else {
					String error = response.getDescription();
					callback.onError(error);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * Fetches the child's pets with token and x_child_sn as query params. On "OK" the whole
	 * QueryPetsResponse goes to onSuccess, and any other status passes the description to onError.
	 */
	@Override
	public void queryPets(final String token, final String childSn, final Callback<QueryPetsResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("x_child_sn", childSn);
		GululuCommMgr.Instance().GetGsonRequest("queryChildPets", ApiUrls.getInstance().getChildPetsUrl(), params, null, QueryPetsResponse.class, new Response.Listener<QueryPetsResponse>() {
			@Override
			public void onResponse(QueryPetsResponse response) {
				handleResponse(response);
			}

			public void handleResponse(QueryPetsResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
				else {
					callback.onError(response.getDescription());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// An AuthFailureError returns early with the mapper's message. Every other error
				// reaches the same mapper call below, so every failure is reported exactly once.
				if (error instanceof AuthFailureError) {
					callback.onError(VolleyErrorMapper.getInstance().getErrorMessage(error));
					return;
				}
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * The week-level counterpart of queryDrinkDays. It has the same params and URL, uses the tag
	 * "queryRecentDrinking", and its callback receives a List<DrinkWeek> taken from
	 * response.getDrinking().
	 */
	@Override
	public void queryDrinkWeeks(final String token, final String childSn, final String queryType, final Callback<List<DrinkWeek>> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("x_child_sn", childSn);
		params.put("query_type", queryType);
		GululuCommMgr.Instance().GetGsonRequest("queryRecentDrinking", ApiUrls.getInstance().getDrinkingLogsUrl(), params, null, QueryDrinkWeekLogResponse.class, new Response.Listener<QueryDrinkWeekLogResponse>() {
			@Override
			public void onResponse(QueryDrinkWeekLogResponse response) {
				handleResponse(response);
			}

			public void handleResponse(QueryDrinkWeekLogResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					List<DrinkWeek> drinkingData = response.getDrinking();
					callback.onSuccess(drinkingData);
				}
				else {
					callback.onError(response.getDescription());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * Fetches one child's record and hands only response.getChild() to onSuccess, so the callback
	 * is typed on G_Child rather than on the reply class.
	 */
	@Override
	public void getChild(String token, String childSn, final Callback<G_Child> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("x_child_sn", childSn);
		GululuCommMgr.Instance().GetGsonRequest("queryChildInfo", ApiUrls.getInstance().getChildUrl(), params, null, GetChildResponse.class, new Response.Listener<GetChildResponse>() {
			@Override
			public void onResponse(GetChildResponse response) {
				handleResponse(response);
			}

			public void handleResponse(GetChildResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response.getChild());
				}
				else {
					callback.onError(response.getDescription());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * Fetches the child profile from the child-profile URL with a GET. uploadHeadImage POSTs to
	 * that same URL and parses its reply with the same QueryChildProfileResponse class.
	 */
	@Override
	public void queryChildProfileById(final String token, final String childSn, final Callback<QueryChildProfileResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("x_child_sn", childSn);
		GululuCommMgr.Instance().GetGsonRequest("queryPortrait", ApiUrls.getInstance().getChildProfileUrl(), params, null, QueryChildProfileResponse.class, new Response.Listener<QueryChildProfileResponse>() {
			@Override
			public void onResponse(QueryChildProfileResponse response) {
				handleResponse(response);
			}

			public void handleResponse(QueryChildProfileResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
				else {
					String error = response.getDescription();
					callback.onError(error);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (error instanceof AuthFailureError) {
					callback.onError(VolleyErrorMapper.getInstance().getErrorMessage(error));
					return;
				}
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * Posts a weight to get a recommended water quantity, with no token and an empty params map.
	 * The weight goes into the body as a string, so a weight of "20" is sent as the string "20",
	 * not the number 20.
	 */
	@Override
	public void getRecommendWater(final String weight, final Callback<RecommendWaterResponse> callback) {
		try {
			Map<String, String> params = new HashMap<>();

			JSONObject httpBody = new JSONObject();
			httpBody.put("weight", weight);
			GululuCommMgr.Instance().PostGsonRequest("getRecommendWaterQuantity", ApiUrls.getInstance().getRecommendWaterUrl(), params, httpBody, RecommendWaterResponse.class, new Response.Listener<RecommendWaterResponse>() {
				@Override
				public void onResponse(RecommendWaterResponse response) {
					handleResponse(response);
				}

				public void handleResponse(RecommendWaterResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else {
						callback.onError(response.getDescription());
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (error instanceof AuthFailureError) {
						callback.onError(VolleyErrorMapper.getInstance().getErrorMessage(error));
					}
					else {
						String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
						callback.onError(errorMessage);
					}
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the token, as its only param, to the auth-token URL in a POST with a null body. On
	 * "OK" the whole BaseResponse goes to onSuccess.
	 */
	@Override
	public void checkAuthToken(String token, final Callback<BaseResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		GululuCommMgr.Instance().PostGsonRequest("authtoken", ApiUrls.getInstance().getAuthTokenUrl(), params, null, BaseResponse.class, new Response.Listener<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response) {
				handleResponse(response);
			}

			public void handleResponse(BaseResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
				else {
					callback.onError(response.getDescription());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Passes VolleyError.getMessage() straight through instead of the mapper's
				// message, so this text can differ from other methods' errors and can be null.
				callback.onError(error.getMessage());
			}
		});
	}

	/**
	 * Calls the health URL with the NoRetry GET variant. Unlike the other GETs, it passes null
	 * rather than an empty map for params as well as a null body, and it sends no token.
	 */
	@Override
	public void checkHealth(final Callback<HealthResponse> callback) {
		GululuCommMgr.Instance().GetGsonRequestNoRetry("checkServerHealth", ApiUrls.getInstance().getHealthUrl(), null, null, HealthResponse.class, new Response.Listener<HealthResponse>() {
			@Override
			public void onResponse(HealthResponse response) {
				handleResponse(response);
			}

			public void handleResponse(HealthResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
				else {
					callback.onError(response.getDescription());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * Updates a child with a PUT to the child URL, the same URL that createChild POSTs to. Every
	 * editable field is sent at once, and x_child_sn in the body picks the child. The catch covers
	 * any Exception, so any failure before queuing prints a trace and calls no callback.
	 */
	@Override
	public void modifyChild(String token, Child child, final Callback<ModifyChildResponse> callback) {
		try {
			// The birthday string is parsed here and written back through
			// DateUtils.formatDateSlash below, so the value sent is the reformatted date, not the
			// caller's original text.
			Date date = DateUtils.parseDate(child.getBirthday());
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			JSONObject body = new JSONObject();
			body.put("nickname", child.getNickname());
			body.put("birthday", DateUtils.formatDateSlash(date));
			// weight, weight_lbs and unit are all sent together, so both weight fields reach the
			// server whatever value unit holds.
			body.put("weight", child.getWeight());
			body.put("gender", child.getGender());
			body.put("x_child_sn", child.getX_child_sn());
			body.put("unit", child.getUnit());
			body.put("weight_lbs", child.getWeight_lbs());
			body.put("current_water_rate", child.getCurrent_water_rate());
			GululuCommMgr.Instance().PutGsonRequest("modifyChildInfo", ApiUrls.getInstance().getChildUrl(), params, body, ModifyChildResponse.class, new Response.Listener<ModifyChildResponse>() {
				@Override
				public void onResponse(ModifyChildResponse response) {
					handleResponse(response);
				}

				public void handleResponse(ModifyChildResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else {
						callback.onError(response.getDescription());
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts x_child_sn and the image string in the body, with the token in params, to the
	 * child-profile URL. The reply is parsed as QueryChildProfileResponse, the same class the
	 * profile GET uses.
	 */
	@Override
	public void uploadHeadImage(final String token, final String childSn, final String image, final Callback<QueryChildProfileResponse> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			JSONObject body = new JSONObject();
			body.put("x_child_sn", childSn);
			body.put("image", image);
			GululuCommMgr.Instance().PostGsonRequest("uploadheadimage", ApiUrls.getInstance().getChildProfileUrl(), params, body, QueryChildProfileResponse.class, new Response.Listener<QueryChildProfileResponse>() {
				@Override
				public void onResponse(QueryChildProfileResponse response) {
					handleResponse(response);
				}

				public void handleResponse(QueryChildProfileResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else {
						callback.onError(response.getDescription());
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a child with a POST to the child URL. The body has the same fields as modifyChild
	 * except x_child_sn, and the birthday is parsed and reformatted the same way. A non-OK status
	 * sends the description to onError.
	 */
	@Override
	public void createChild(String token, Child child, final Callback<CreateChildResponse> callback) {
		try {
			Date date = DateUtils.parseDate(child.getBirthday());
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);

			JSONObject body = new JSONObject();
			body.put("nickname", child.getNickname());
			body.put("birthday", DateUtils.formatDateSlash(date));
			body.put("weight", child.getWeight());
			body.put("gender", child.getGender());
			body.put("weight_lbs", child.getWeight_lbs());
			body.put("unit", child.getUnit());
			body.put("current_water_rate", child.getCurrent_water_rate());

			// Logs the request body through Gson at error level on every call, before the request
			// is sent, not only when something fails.
			Logger.logError("create child request body :" + new Gson().toJson(body));
			GululuCommMgr.Instance().PostGsonRequest("postChildInfos", ApiUrls.getInstance().getChildUrl(), params, body, CreateChildResponse.class, new Response.Listener<CreateChildResponse>() {
				@Override
				public void onResponse(CreateChildResponse response) {
					handleResponse(response);
				}

				public void handleResponse(CreateChildResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else
						callback.onError(response.getDescription());
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			// Only JSONException is caught here, unlike the catch of Exception in modifyChild, so
			// an unchecked exception from the birthday handling leaves this method.
			e.printStackTrace();
		}
	}

	/**
	 * Posts x_child_sn and pet_model to the child-pet URL under tag "createPet". createPetWithCup
	 * sends the identical body to the next-pet URL, so only the URL and the tag set the two apart.
	 */
	@Override
	public void createPetWithName(String token, String childSn, String petModel, final Callback<CreatePetResponse> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);

			JSONObject body = new JSONObject();
			body.put("x_child_sn", childSn);
			body.put("pet_model", petModel);

			GululuCommMgr.Instance().PostGsonRequest("createPet", ApiUrls.getInstance().getChildPetUrl(), params, body, CreatePetResponse.class, new Response.Listener<CreatePetResponse>() {
				@Override
				public void onResponse(CreatePetResponse response) {
					handleResponse(response);
				}

				public void handleResponse(CreatePetResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else
						callback.onError(response.getDescription());
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses PostjsonRequest, so the reply arrives as a raw JSONObject with no reply class and no
	 * status check. Any reply that Volley delivers as a success goes whole to onSuccess, and the
	 * caller must read its status field itself.
	 */
	@Override
	public void modifyParentEmail(String token, String email, String newEmail, final Callback<JSONObject> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);

			JSONObject body = new JSONObject();
			body.put("email", email);
			body.put("new_email", newEmail);

			GululuCommMgr.Instance().PostjsonRequest("modifyParentEmail", ApiUrls.getInstance().getUserEmailUrl(), params, body, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					handleResponse(response);
				}

				public void handleResponse(JSONObject response) {
					callback.onSuccess(response);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the child's configs of the given type, with token, x_child_sn and type as query
	 * params. saveCupConfigs writes to the same configs URL with a PUT.
	 */
	@Override
	public void getConfigs(String token, String childSn, String type, final Callback<GetConfigsResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("x_child_sn", childSn);
		params.put("type", type);
		GululuCommMgr.Instance().GetGsonRequest("getChildConfigs", ApiUrls.getInstance().getChildConfigsUrl(), params, null, GetConfigsResponse.class, new Response.Listener<GetConfigsResponse>() {
			@Override
			public void onResponse(GetConfigsResponse response) {
				handleResponse(response);
			}

			public void handleResponse(GetConfigsResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
				else {
					callback.onError(response.getDescription());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	@Override
	public void saveCupConfigs(String token, String childSn, String type, List<CupConfig> cups, final Callback<GetConfigsResponse> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			JSONObject body = new JSONObject();
			body.put("x_child_sn", childSn);
			// Gson turns the cup list into JSON text, which is then stored as a string value. The
			// body therefore carries "configs" as an escaped string such as "[{...}]", not as a
			// nested JSON array.
			body.put("configs", new Gson().toJson(cups));

			body.put("type", type);
			// PUTs to the configs URL that getConfigs reads. The reply is parsed with the same
			// GetConfigsResponse class, and a non-OK status sends its description to onError.
			GululuCommMgr.Instance().PutGsonRequest("PutCupConfigs", ApiUrls.getInstance().getChildConfigsUrl(), params, body, GetConfigsResponse.class, new Response.Listener<GetConfigsResponse>() {
				@Override
				public void onResponse(GetConfigsResponse response) {
					handleResponse(response);
				}

				public void handleResponse(GetConfigsResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else {
						callback.onError(response.getDescription());
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs a cup with a GET whose query params are token, x_child_sn and ssid. Only an "OK"
	 * status reaches onSuccess, and a reply with any other status produces no callback.
	 */
	@Override
	public void pairCup(String token, String childSn, String ssid, final Callback<PairResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("x_child_sn", childSn);
		params.put("ssid", ssid);

		GululuCommMgr.Instance().GetGsonRequest("connectingCup", ApiUrls.getInstance().getCupPairUrl(), params, null, PairResponse.class, new Response.Listener<PairResponse>() {
			@Override
			public void onResponse(PairResponse response) {
				handleResponse(response);
			}

			public void handleResponse(PairResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A TimeoutError reports the fixed string "errorcode1". The network-response check
				// below is a separate if, not an else, so each check that matches calls onError,
				// and an error that matches neither calls nothing.
				if (error instanceof TimeoutError) {
					callback.onError("errorcode1");
				}
				if (error.networkResponse != null) {
					// The error body is decoded with the default charset and passed to onError as
					// raw text. It is not parsed as BaseResponse or run through the mapper.
					String errorMsg = new String(error.networkResponse.data);
					callback.onError(errorMsg);
				}
			}
		});
	}

	/**
	 * Posts x_child_sn and pet_model to the next-pet URL under tag "createNextPet". A non-OK
	 * status sends the description to onError, and any error sends the mapper's message.
	 */
	@Override
	public void createPetWithCup(String token, String childSn, String petModel, final Callback<CreatePetResponse> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			JSONObject body = new JSONObject();
			body.put("x_child_sn", childSn);
			body.put("pet_model", petModel);
			GululuCommMgr.Instance().PostGsonRequest("createNextPet", ApiUrls.getInstance().getNextPetUrl(), params, body, CreatePetResponse.class, new Response.Listener<CreatePetResponse>() {
				@Override
				public void onResponse(CreatePetResponse response) {
					handleResponse(response);
				}

				public void handleResponse(CreatePetResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else {
						callback.onError(response.getDescription());
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The same as createPetWithCup with one more field: x_cup_id, filled from the maxCup argument.
	 * It posts to the upgrade-pet URL, and a non-OK status reports the description.
	 */
	@Override
	public void createUpgradePet(String token, String childSn, String petModel, String maxCup, final Callback<CreatePetResponse> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			JSONObject body = new JSONObject();
			body.put("x_child_sn", childSn);
			body.put("pet_model", petModel);
			body.put("x_cup_id", maxCup);
			GululuCommMgr.Instance().PostGsonRequest("createUpgradePet", ApiUrls.getInstance().getUpgradePetUrl(), params, body, CreatePetResponse.class, new Response.Listener<CreatePetResponse>() {
				@Override
				public void onResponse(CreatePetResponse response) {
					handleResponse(response);
				}

				public void handleResponse(CreatePetResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else {
						callback.onError(response.getDescription());
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uploads the file at filePath through PostFileRequest, with only the token in params. This
	 * class never opens the path itself, so reading and sending the file happen inside
	 * GululuCommMgr.
	 */
	@Override
	public void uploadDiagnostic(String token, String filePath, final Callback<BaseResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		GululuCommMgr.Instance().PostFileRequest("uploadDiagnostic", ApiUrls.getInstance().getDiagnosticUrl(), params, filePath, BaseResponse.class, new Response.Listener<BaseResponse>() {
			@Override
			public void onResponse(BaseResponse response) {
				handleResponse(response);
			}

			// A non-OK reply is dropped without any callback, as in many of the methods below.
			// Only transport or HTTP errors reach onError.
			public void handleResponse(BaseResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * Posts x_child_sn and x_cup_id to the cup-unpair URL. The body is logged at error level
	 * before sending, and only an "OK" status reaches onSuccess.
	 */
	@Override
	public void unpairCup(String token, String cupId, String childSn, final Callback<BaseResponse> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			JSONObject body = new JSONObject();
			body.put("x_child_sn", childSn);
			body.put("x_cup_id", cupId);
			Logger.logError("unpair bottom message:" + new Gson().toJson(body));
			GululuCommMgr.Instance().PostGsonRequest("unpairCup", ApiUrls.getInstance().getCupUnpairUrl(), params, body, BaseResponse.class, new Response.Listener<BaseResponse>() {
				@Override
				public void onResponse(BaseResponse response) {
					handleResponse(response);
				}

				public void handleResponse(BaseResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the cups paired with one child. Only an "OK" reply reaches onSuccess, and any other
	 * status produces no callback.
	 */
	@Override
	public void queryCups(String token, String childSn, final Callback<QueryChildCupResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("x_child_sn", childSn);
		// Lists cups for one child; the child serial goes in the params map of a GET. The tag is per
		// child, so a query for one child does not cancel a pending query for another.
		GululuCommMgr.Instance().GetGsonRequest("queryCups" + childSn, ApiUrls.getInstance().getChildCupsUrl(), params, null, QueryChildCupResponse.class, new Response.Listener<QueryChildCupResponse>() {
			@Override
			public void onResponse(QueryChildCupResponse response) {
				handleResponse(response);
			}

			public void handleResponse(QueryChildCupResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * Posts the phone's local time and time zone, together with x_child_sn and ssid, to the child
	 * time-zone URL. The key "timeZone" is camel case while "local_time" and the other keys use
	 * underscores, so each spelling must stay as written.
	 */
	@Override
	public void postTimeZone(String token, String childSn, String ssid, String localTime, String timeZone, final Callback<BaseResponse> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			JSONObject body = new JSONObject();
			body.put("x_child_sn", childSn);
			body.put("ssid", ssid);
			body.put("local_time", localTime);
			body.put("timeZone", timeZone);
			GululuCommMgr.Instance().PostGsonRequest("postMobileTimeZone", ApiUrls.getInstance().getChildTimezoneUrl(), params, body, BaseResponse.class, new Response.Listener<BaseResponse>() {
				@Override
				public void onResponse(BaseResponse response) {
					handleResponse(response);
				}

				public void handleResponse(BaseResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes a child with a PUT, not an HTTP DELETE, to the child-info URL. The body holds
	 * x_child_sn, nickname and is_delete_child set to the string "1".
	 */
	@Override
	public void deleteChild(String token, String childSn, String nickname, final Callback<BaseResponse> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			JSONObject body = new JSONObject();
			body.put("x_child_sn", childSn);
			body.put("nickname", nickname);
			body.put("is_delete_child", "1");
			GululuCommMgr.Instance().PutGsonRequest("deleteChild", ApiUrls.getInstance().getChildInfoUrl(), params, body, BaseResponse.class, new Response.Listener<BaseResponse>() {
				@Override
				public void onResponse(BaseResponse response) {
					handleResponse(response);
				}

				public void handleResponse(BaseResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the cup upgrade status with a POST, not a GET. x_child_sn and x_cup_id travel in the
	 * body, and the token travels in params.
	 */
	@Override
	public void getUpgradeStatus(String token, String childSn, String cupId, final Callback<UpgradeStatusResponse> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			JSONObject body = new JSONObject();
			body.put("x_child_sn", childSn);
			body.put("x_cup_id", cupId);
			GululuCommMgr.Instance().PostGsonRequest("upgradeStatus", ApiUrls.getInstance().getCupUpgradeStatusUrl(), params, body, UpgradeStatusResponse.class, new Response.Listener<UpgradeStatusResponse>() {
				@Override
				public void onResponse(UpgradeStatusResponse response) {
					handleResponse(response);
				}

				public void handleResponse(UpgradeStatusResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * getGameAssetsUrl builds category and emotion into the URL, and the token is the only query
	 * param. Note the argument order: category comes before token.
	 */
	@Override
	public void queryPetParadise(String category, String token, String emotion, final Callback<PetParadiseResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		GululuCommMgr.Instance().GetGsonRequest("petparadise", ApiUrls.getInstance().getGameAssetsUrl(category, emotion), params, null, PetParadiseResponse.class, new Response.Listener<PetParadiseResponse>() {
			@Override
			public void onResponse(PetParadiseResponse response) {
				handleResponse(response);
			}

			public void handleResponse(PetParadiseResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * The cup id is part of the version URL, and the token is the only param. getCupConnectInfo
	 * below follows the same pattern with the connect-status URL.
	 */
	@Override
	public void checkCupVersion(String cupId, String token, final Callback<CupInfoVersionResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		GululuCommMgr.Instance().GetGsonRequest("cupVersionInfo", ApiUrls.getInstance().getCupInfoVersionUrl(cupId), params, null, CupInfoVersionResponse.class, new Response.Listener<CupInfoVersionResponse>() {
			@Override
			public void onResponse(CupInfoVersionResponse response) {
				handleResponse(response);
			}

			public void handleResponse(CupInfoVersionResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * Fetches the cup's connection info. The cup id is placed in the URL and the token in params,
	 * and only an "OK" reply reaches onSuccess.
	 */
	@Override
	public void getCupConnectInfo(String cupId, String token, final Callback<CupConnectInfoResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		GululuCommMgr.Instance().GetGsonRequest("cupConnectInfo", ApiUrls.getInstance().getCupConnectStatusUrl(cupId), params, null, CupConnectInfoResponse.class, new Response.Listener<CupConnectInfoResponse>() {
			@Override
			public void onResponse(CupConnectInfoResponse response) {
				handleResponse(response);
			}

			public void handleResponse(CupConnectInfoResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * Fetches media info with an empty params map, so no token is sent. Only an "OK" reply reaches
	 * onSuccess.
	 */
	@Override
	public void getMediaInfo(final Callback<MediaInfoResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		GululuCommMgr.Instance().GetGsonRequest("tutorialVideo", ApiUrls.getInstance().getMediaVideosUrl(), params, null, MediaInfoResponse.class, new Response.Listener<MediaInfoResponse>() {
			@Override
			public void onResponse(MediaInfoResponse response) {
				handleResponse(response);
			}

			public void handleResponse(MediaInfoResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * Posts only the phone number in the body to the account URL, with an empty params map. Only
	 * an "OK" reply reaches onSuccess.
	 */
	@Override
	public void checkAccount(String token, String phone, final Callback<CheckAccountResponse> callback) {
		try {
			Map<String, String> params = new HashMap<>();
			JSONObject body = new JSONObject();
			body.put("phone", phone);
			GululuCommMgr.Instance().PostGsonRequest("checkAccount", ApiUrls.getInstance().getAccountUrl(), params, body, CheckAccountResponse.class, new Response.Listener<CheckAccountResponse>() {
				@Override
				public void onResponse(CheckAccountResponse response) {
					handleResponse(response);
				}

				public void handleResponse(CheckAccountResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Four methods share the phone-verify-code URL and differ only in body fields: type is
	 * "register" or "forget", and action is "send" or "check". This method is register/send.
	 * requestResetCode is forget/send, submitVerifyCode is register/check and verifyResetCode is
	 * forget/check.
	 */
	@Override
	public void requestVerifyCode(String token, String phone, final Callback<VerifyCodeResponse> callback) {
		try {
			Map<String, String> params = new HashMap<>();
			JSONObject body = new JSONObject();
			body.put("phone", phone);
			body.put("type", "register");
			body.put("action", "send");
			GululuCommMgr.Instance().PostGsonRequest("getRegisterVerifyCode", ApiUrls.getInstance().getPhoneVerifyCodeUrl(), params, body, VerifyCodeResponse.class, new Response.Listener<VerifyCodeResponse>() {
				@Override
				public void onResponse(VerifyCodeResponse response) {
					handleResponse(response);
				}

				public void handleResponse(VerifyCodeResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						// A non-OK status gives a fixed message instead of the server's
						// description.
						callback.onSuccess(response);
					}
					else
						callback.onError("手机已注册");
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (null != error && null != error.networkResponse) {
						String body = new String(error.networkResponse.data);
						BaseResponse errorDetail = new Gson().fromJson(body, BaseResponse.class);

						if (null != errorDetail) {
							// A null error_code becomes "" before the switch, because switching on
							// a null String throws NullPointerException. The "" value then falls
							// through to default.
							switch (null != errorDetail.getError_code() ? errorDetail.getError_code() : "") {
								// U-008 is reported as the mapper's message, while U-009 and U-010
								// are passed on as the bare codes so the caller can match them.
								case "U-008":
									String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
									callback.onError(errorMessage);
									break;
								case "U-009":
									callback.onError("U-009");
									break;
								case "U-010":
									callback.onError("U-010");
									break;
								// Any other code, including a missing one, is reported as the
								// mapper's message. This last case has no break, but it is the
								// final label, so nothing follows it.
								default:
									String errorMessage1 = VolleyErrorMapper.getInstance().getErrorMessage(error);
									callback.onError(errorMessage1);

							}

						} else {
							// The body parsed to null, for example because it was empty, so there
							// is no code to test and the mapper's message is used.
							String errorMessage1 = VolleyErrorMapper.getInstance().getErrorMessage(error);
							callback.onError(errorMessage1);
						}
					} else {
						String errorMessage1 = VolleyErrorMapper.getInstance().getErrorMessage(error);
						callback.onError(errorMessage1);
					}

				}
			});
		} catch (JSONException e) {
			e.printStackTrace();

		}

	}

	/**
	 * The forget/send variant. A non-OK status reports the literal "error", and HTTP errors go
	 * through the mapper with no code parsing.
	 */
	@Override
	public void requestResetCode(String token, String phone, final Callback<VerifyCodeResponse> callback) {
		try {
			Map<String, String> params = new HashMap<>();
			JSONObject body = new JSONObject();
			body.put("phone", phone);
			body.put("type", "forget");
			body.put("action", "send");
			GululuCommMgr.Instance().PostGsonRequest("getForgetrVerifyCode", ApiUrls.getInstance().getPhoneVerifyCodeUrl(), params, body, VerifyCodeResponse.class, new Response.Listener<VerifyCodeResponse>() {
				@Override
				public void onResponse(VerifyCodeResponse response) {
					handleResponse(response);
				}

				public void handleResponse(VerifyCodeResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else
						callback.onError("error");
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * The register/check variant, which adds verification_key to the body. A non-OK status reports
	 * a fixed message instead of the description.
	 */
	@Override
	public void submitVerifyCode(String token, String phone, String verificationKey, final Callback<VerifyCodeResponse> callback) {
		try {
			Map<String, String> params = new HashMap<>();
			JSONObject body = new JSONObject();
			body.put("phone", phone);
			body.put("verification_key", verificationKey);
			body.put("type", "register");
			body.put("action", "check");

			GululuCommMgr.Instance().PostGsonRequest("checkRegisterPhoneVerifyCode", ApiUrls.getInstance().getPhoneVerifyCodeUrl(), params, body, VerifyCodeResponse.class, new Response.Listener<VerifyCodeResponse>() {
				@Override
				public void onResponse(VerifyCodeResponse response) {
					handleResponse(response);
				}

				public void handleResponse(VerifyCodeResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else
						callback.onError("验证码错误");
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * The forget/check variant, with the same body shape as submitVerifyCode apart from type. A
	 * non-OK status reports the same fixed message.
	 */
	@Override
	public void verifyResetCode(String token, String phone, String verificationKey, final Callback<VerifyCodeResponse> callback) {
		try {
			Map<String, String> params = new HashMap<>();
			JSONObject body = new JSONObject();
			body.put("phone", phone);
			body.put("verification_key", verificationKey);
			body.put("type", "forget");
			body.put("action", "check");

			GululuCommMgr.Instance().PostGsonRequest("checkForgetPhoneVerifyCode", ApiUrls.getInstance().getPhoneVerifyCodeUrl(), params, body, VerifyCodeResponse.class, new Response.Listener<VerifyCodeResponse>() {
				@Override
				public void onResponse(VerifyCodeResponse response) {
					handleResponse(response);
				}

				public void handleResponse(VerifyCodeResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else
						callback.onError("验证码错误");
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {

					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Completes a phone password reset with a PUT to the phone-password URL, while the email
	 * resetPassword uses a POST. It sends phone, verification_key and both passwords, and its
	 * reply is parsed as ResetPasswordResponse.
	 */
	@Override
	public void resetPasswordByPhone(String phone, String verificationKey, CharSequence newPassword, CharSequence newPasswordConfirm, final Callback<ResetPasswordResponse> callback) {
		try {
			Map<String, String> params = new HashMap<>();
			JSONObject body = new JSONObject();
			body.put("phone", phone);
			body.put("verification_key", verificationKey);
			body.put("new_password", newPassword);
			body.put("new_password_confirm", newPasswordConfirm);
			GululuCommMgr.Instance().PutGsonRequest("phoneResetPassword", ApiUrls.getInstance().getPhonePasswordUrl(), params, body, ResetPasswordResponse.class, new Response.Listener<ResetPasswordResponse>() {
				@Override
				public void onResponse(ResetPasswordResponse response) {
					handleResponse(response);
				}

				public void handleResponse(ResetPasswordResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
					else {
						callback.onError(response.getDescription());
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the recommended water rate with only the token as a param. A non-OK status reports
	 * the literal "error" instead of the description.
	 */
	@Override
	public void getChildWaterRate(String token, final Callback<ChildRecommendWaterRateResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		GululuCommMgr.Instance().GetGsonRequest("getChildRecommendedWater", ApiUrls.getInstance().getRecommendedWaterRateUrl(), params, null, ChildRecommendWaterRateResponse.class, new Response.Listener<ChildRecommendWaterRateResponse>() {
			@Override
			public void onResponse(ChildRecommendWaterRateResponse response) {
				handleResponse(response);
			}

			public void handleResponse(ChildRecommendWaterRateResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
				else {
					callback.onError("error");
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * getPetTypesUrl builds childSn, petId and cupId into the URL in that order, and the token is
	 * the only param. Only an "OK" reply reaches onSuccess.
	 */
	@Override
	public void checkAddPetStatus(String token, String childSn, String petId, String cupId, final Callback<CheckAddPetStatusResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		GululuCommMgr.Instance().GetGsonRequest("checkAddPetStatus", ApiUrls.getInstance().getPetTypesUrl(childSn, petId, cupId), params, null, CheckAddPetStatusResponse.class, new Response.Listener<CheckAddPetStatusResponse>() {
			@Override
			public void onResponse(CheckAddPetStatusResponse response) {
				handleResponse(response);
			}

			public void handleResponse(CheckAddPetStatusResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * PUTs change_pet_model to the pet URL built from childSn, petId and cupId. addNextPet POSTs
	 * pet_model to the same URL, so the HTTP method and the body key set the two apart.
	 */
	@Override
	public void changePet(String token, String changePetModel, String childSn, String petId, String cupId, final Callback<ChangePetResponse> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			JSONObject body = new JSONObject();
			body.put("change_pet_model", changePetModel);
			GululuCommMgr.Instance().PutGsonRequest("changePet", ApiUrls.getInstance().getPetUrl(childSn, petId, cupId), params, body, ChangePetResponse.class, new Response.Listener<ChangePetResponse>() {
				@Override
				public void onResponse(ChangePetResponse response) {
					handleResponse(response);
				}

				public void handleResponse(ChangePetResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Posts pet_model to the pet URL, built in the same order as in changePet. Only an "OK" reply
	 * reaches onSuccess.
	 */
	@Override
	public void addNextPet(String token, String petModel, String childSn, String petId, String cupId, final Callback<AddNextPetResponse> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			JSONObject body = new JSONObject();
			body.put("pet_model", petModel);
			GululuCommMgr.Instance().PostGsonRequest("addNextPet", ApiUrls.getInstance().getPetUrl(childSn, petId, cupId), params, body, AddNextPetResponse.class, new Response.Listener<AddNextPetResponse>() {
				@Override
				public void onResponse(AddNextPetResponse response) {
					handleResponse(response);
				}

				public void handleResponse(AddNextPetResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * getChildRelationUrl receives category first and userId second, the reverse of this method's
	 * parameter order. The token is the only param.
	 */
	@Override
	public void searchFriends(String token, String userId, String category, final Callback<SearchFriendsResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		GululuCommMgr.Instance().GetGsonRequest("getUserChildren", ApiUrls.getInstance().getChildRelationUrl(category, userId), params, null, SearchFriendsResponse.class, new Response.Listener<SearchFriendsResponse>() {
			@Override
			public void onResponse(SearchFriendsResponse response) {
				handleResponse(response);
			}

			public void handleResponse(SearchFriendsResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// With no error, no network response or no body bytes, there is nothing to parse,
				// so the mapper's message is used. Testing error for null first keeps the later
				// field reads from failing.
				if (null == error || null == error.networkResponse || null == error.networkResponse.data) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
					return;
				}

				byte[] data = error.networkResponse.data;
				String body = new String(data);
				BaseResponse baseResponse = new Gson().fromJson(body, BaseResponse.class);
				// The code "I-004" is passed on as the bare string, and TextUtils.equals tolerates
				// a null code. Any other code, or a body that Gson reads as null, falls back to
				// the mapper's message.
				if (null != baseResponse && TextUtils.equals(baseResponse.getError_code(), "I-004")) {
					callback.onError("I-004");
				} else {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			}
		});
	}

	/**
	 * Sends a friend request by POSTing target_x_child_sn to the request-side pending-friend URL
	 * built from cupId and petId. Only an "OK" reply reaches onSuccess.
	 */
	@Override
	public void addFriend(String token, String cupId, String petId, String targetChildSn, final Callback<AddFriendResponse> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			JSONObject body = new JSONObject();
			body.put("target_x_child_sn", targetChildSn);
			GululuCommMgr.Instance().PostGsonRequest("addFriend", ApiUrls.getInstance().getPendingFriendByRequestUrl(cupId, petId), params, body, AddFriendResponse.class, new Response.Listener<AddFriendResponse>() {
				@Override
				public void onResponse(AddFriendResponse response) {
					handleResponse(response);
				}

				public void handleResponse(AddFriendResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Calls getPendingFriendsByTargetUrl with userId first and category second, the reverse of the
	 * order searchFriends uses for its URL builder. The token is the only param.
	 */
	@Override
	public void checkAddFriends(String token, String userId, String category, final Callback<CheckAddFriendsResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		GululuCommMgr.Instance().GetGsonRequest("checkAddFriendsStatus", ApiUrls.getInstance().getPendingFriendsByTargetUrl(userId, category), params, null, CheckAddFriendsResponse.class, new Response.Listener<CheckAddFriendsResponse>() {
			@Override
			public void onResponse(CheckAddFriendsResponse response) {
				handleResponse(response);
			}

			public void handleResponse(CheckAddFriendsResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * PUTs request_x_child_sn and permit in the body, with the token in params. Only an "OK" reply
	 * reaches onSuccess, and a non-OK reply produces no callback.
	 */
	@Override
	public void changeFriendStatusWithNote(String token, String cupId, String petId, String requestChildSn, String permit, final Callback<AddFriendChangStatusResponse> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			JSONObject body = new JSONObject();
			body.put("request_x_child_sn", requestChildSn);
			body.put("permit", permit);
			// Accepting or rejecting uses the target-side pending-friend URL, and permit is sent
			// exactly as given. The tag is per requester, so answering the next request does not
			// cancel the answer to the previous one.
			GululuCommMgr.Instance().PutGsonRequest("addOrRejectAddFriend" + requestChildSn, ApiUrls.getInstance().getPendingFriendByTargetUrl(cupId, petId), params, body, AddFriendChangStatusResponse.class, new Response.Listener<AddFriendChangStatusResponse>() {
				@Override
				public void onResponse(AddFriendChangStatusResponse response) {
					handleResponse(response);
				}

				public void handleResponse(AddFriendChangStatusResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * PUTs target_x_child_sn, where addFriend POSTs it, to the same request-side URL. Only an "OK"
	 * reply reaches onSuccess.
	 */
	@Override
	public void changeFriendStatus(String token, String cupId, String petId, String targetChildSn, final Callback<AddFriendChangStatusResponse> callback) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("token", token);
			JSONObject body = new JSONObject();
			body.put("target_x_child_sn", targetChildSn);
			// permit is fixed at "finish". This uses the requester-side URL, the same one
			// addFriend posts to. The tag is per target, so one notice does not cancel another.
			body.put("permit", "finish");
			GululuCommMgr.Instance().PutGsonRequest("checkRejectMessage" + targetChildSn, ApiUrls.getInstance().getPendingFriendByRequestUrl(cupId, petId), params, body, AddFriendChangStatusResponse.class, new Response.Listener<AddFriendChangStatusResponse>() {
				@Override
				public void onResponse(AddFriendChangStatusResponse response) {
					handleResponse(response);
				}

				public void handleResponse(AddFriendChangStatusResponse response) {
					if (TextUtils.equals(response.getStatus(), "OK")) {
						callback.onSuccess(response);
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
					callback.onError(errorMessage);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * The child serial is built into the story-audio URL instead of being sent as an x_child_sn
	 * param, and the token is the only param.
	 */
	@Override
	public void getChildStoryAudio(String token, String childSn, final Callback<ChildAudioUrlsResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		GululuCommMgr.Instance().GetGsonRequest("getChildStoryAudioUrls", ApiUrls.getInstance().getStoryAudioUrl(childSn), params, null, ChildAudioUrlsResponse.class, new Response.Listener<ChildAudioUrlsResponse>() {
			@Override
			public void onResponse(ChildAudioUrlsResponse response) {
				handleResponse(response);
			}

			public void handleResponse(ChildAudioUrlsResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}

	/**
	 * getChildLevelUrl takes cupId, petId and childSn in that order, which differs from this
	 * method's parameter order (childSn, cupId, petId). Keep that mapping when editing either
	 * side.
	 */
	@Override
	public void queryChildLevel(String token, String childSn, String cupId, String petId, final Callback<ChildLevelResponse> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		String url = ApiUrls.getInstance().getChildLevelUrl(cupId, petId, childSn);
		GululuCommMgr.Instance().GetGsonRequest("getChildLevel", url, params, null, ChildLevelResponse.class, new Response.Listener<ChildLevelResponse>() {
			@Override
			public void onResponse(ChildLevelResponse response) {
				handleResponse(response);
			}

			public void handleResponse(ChildLevelResponse response) {
				if (TextUtils.equals(response.getStatus(), "OK")) {
					callback.onSuccess(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				String errorMessage = VolleyErrorMapper.getInstance().getErrorMessage(error);
				callback.onError(errorMessage);
			}
		});
	}
}
