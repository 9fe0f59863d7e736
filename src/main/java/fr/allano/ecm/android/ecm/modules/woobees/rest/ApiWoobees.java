/*
 * Builds GET requests to the Woobees assistance API and adds them to the shared Volley queue. Each
 * request URL is made from a base URL and an access-token string read from Wording, and it is
 * logged with the token masked. Raw string responses go to the caller's listener. On failure,
 * PrismManager gets the full URL and the error first, and the caller's error listener is then
 * called if one was given. The parse methods turn JSON array bodies into Answer, Category and
 * Question lists, so a success listener can pass its string to the matching parse method.
 */
package fr.allano.ecm.android.ecm.modules.woobees.rest;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import fr.allano.a360dataloader.prism.PrismManager;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.utils.network.VolleyQueue;
import fr.allano.ecm.android.ecm.modules.woobees.entities.Answer;
import fr.allano.ecm.android.ecm.modules.woobees.entities.Category;
import fr.allano.ecm.android.ecm.modules.woobees.entities.Question;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiWoobees {

	public ApiWoobees() {

	}

	// Hides the access token so that it does not end up in the logs
	private static String maskAccessToken(String url, String accessToken) {
		// The empty case must be skipped: String.replace with an empty target would insert the
		// mask between every character of the URL.
		if (accessToken == null || accessToken.isEmpty()) {
			return url;
		}
		// replace masks every occurrence, so the token is hidden even if it appears twice.
		return url.replace(accessToken, "***");
	}

	// RECUPERATION DES ANSWERS
	public void getAnswers(final Context context, int page, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		String url = Wording.getUrl("settings_woobees_assistance_api");
		String accessToken = Wording.getString("settings_woobees_access_token");
		// The token string is appended raw straight after "?", so it must already be in
		// query-parameter form. The page argument fills the path segment after /questions/; for
		// example, 7 gives .../questions/7/answers?<token>.
		url = url + "/questions/" + page + "/answers?" + accessToken;

		EcmLog.v(ApiWoobees.class, "[WOOBEES][ANSWERS][CALL] url : %s", maskAccessToken(url, accessToken));

		// The lambda needs an effectively final variable, and url was reassigned above, so a final
		// copy is taken.
		final String finalUrl = url;
		StringRequest request = new StringRequest(Request.Method.GET, url, listener, error -> {
			PrismManager.error(context, finalUrl, error);
			if (errorListener != null)
				errorListener.onErrorResponse(error);
		}) {
		};
		// The tag lets a caller cancel pending requests of this kind with
		// RequestQueue.cancelAll(tag).
		request.setTag("Woobees_getAnswers");

		VolleyQueue.getInstance(context).getmVolleyRequestQueue().add(request);
	}

	// RECUPERATION DES CATEGORIES
	public void getCategories(final Context context, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		String url = Wording.getUrl("settings_woobees_assistance_api");
		String accessToken = Wording.getString("settings_woobees_access_token");
		// The category group id is fixed in the path and cannot be set by the caller.
		url = url + "/category_groups/441/categories?" + accessToken;

		EcmLog.v(ApiWoobees.class, "[WOOBEES][CATEGORIES][CALL] url : %s", maskAccessToken(url, accessToken));

		final String finalUrl = url;
		StringRequest request = new StringRequest(Request.Method.GET, url, listener, error -> {
			PrismManager.error(context, finalUrl, error);
			if (errorListener != null)
				errorListener.onErrorResponse(error);
		}) {
		};

		request.setTag("Woobees_getCategories");

		VolleyQueue.getInstance(context).getmVolleyRequestQueue().add(request);
	}

	// RECUPERATION DES QUESTIONS PAR CATEGORIES
	public void getQuestionsByCategories(final Context context, int page, int category, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		String url = Wording.getUrl("settings_woobees_assistance_api");
		String accessToken = Wording.getString("settings_woobees_access_token");
		// category and page are ints, so they need no encoding and are appended after the token
		// with "&".
		url = url + "/questions?" + accessToken + "&category_id=" + category + "&page=" + page;

		EcmLog.v(ApiWoobees.class, "[WOOBEES][QUESTIONS][CALL] url : %s", maskAccessToken(url, accessToken));

		final String finalUrl = url;
		StringRequest request = new StringRequest(Request.Method.GET, url, listener, error -> {
			PrismManager.error(context, finalUrl, error);
			if (errorListener != null)
				errorListener.onErrorResponse(error);
		}) {
		};

		request.setTag("Woobees_getQuestionsByCategories");

		VolleyQueue.getInstance(context).getmVolleyRequestQueue().add(request);
	}

	// RECUPERATION DES QUESTIONS PAR RECHERCHE DU CHAMP TEXTE
	public void getQuestionsBySearchField(final Context context, String field, int page, Response.Listener<String> listener,
			Response.ErrorListener errorListener) throws VolleyError {
		String url;
		String accessToken;

		try {
			url = Wording.getUrl("settings_woobees_assistance_api");
			accessToken = Wording.getString("settings_woobees_access_token");
			// The search text is free user input, so it is URL-encoded as UTF-8 before going into
			// the query; for example, "wifi box" becomes "wifi+box".
			url = url + "/questions?" + accessToken + "&search=" + URLEncoder.encode(field, "utf-8") + "&page=" + page;
		} catch (UnsupportedEncodingException exception) {
			ExceptionLogger.e(exception);
			// An encoding failure is rethrown as VolleyError, so callers handle one checked type.
			// No request is queued in that case.
			throw new VolleyError(exception);
		}

		EcmLog.v(ApiWoobees.class, "[WOOBEES][QUESTIONS][CALL] url : %s", maskAccessToken(url, accessToken));

		final String finalUrl = url;
		StringRequest request = new StringRequest(Request.Method.GET, url, listener, error -> {
			PrismManager.error(context, finalUrl, error);
			if (errorListener != null)
				errorListener.onErrorResponse(error);
		}) {
		};

		request.setTag("Woobees_getQuestionsBySearchField");

		VolleyQueue.getInstance(context).getmVolleyRequestQueue().add(request);
	}

	// RETURN LISTE ANSWER APRES PARSE DU JSON
	public ArrayList<Answer> parseJsonAnswers(String json) throws JSONException, NullPointerException {

		ArrayList<Answer> listAnswers = new ArrayList<>();
		// The body must be a top-level JSON array. Anything else throws JSONException before any
		// item is read, and an empty array gives an empty list.
		JSONArray jsonArray = new JSONArray(json);

		for (int i = 0; i < jsonArray.length(); i++) { // Walk through the Array.
			JSONObject jObj = jsonArray.getJSONObject(i);
			Answer answer = new Answer();
			// Reading id through getString and then parsing it accepts both 12 and "12". A missing
			// key throws JSONException and drops the whole list, and a non-numeric id throws
			// NumberFormatException.
			answer.setId(Integer.parseInt(jObj.getString("id")));
			answer.setCreated_at(jObj.getString("created_at"));
			answer.setBody(jObj.getString("body"));

			EcmLog.v(ApiWoobees.class, "[WOOBEES][ANSWERS] Answer : " + answer.getId());
			listAnswers.add(answer);
		}
		EcmLog.v(ApiWoobees.class, "[WOOBEES][ANSWERS] DONE");
		return listAnswers;

	}

	// RETURN LISTE CATEGORIE APRES PARSE DU JSON
	public ArrayList<Category> parseJsonCategories(String json) throws JSONException, NullPointerException {

		ArrayList<Category> listCategories = new ArrayList<>();
		JSONArray jsonArray = new JSONArray(json);

		for (int i = 0; i < jsonArray.length(); i++) { // Walk through the Array.
			JSONObject jObj = jsonArray.getJSONObject(i);
			Category categorie = new Category();
			categorie.setId(Integer.parseInt(jObj.getString("id")));
			categorie.setName(jObj.getString("name"));
			// questions_count is parsed the same way as id, so a non-numeric value fails the whole
			// parse.
			categorie.setQuestions_count(Integer.parseInt(jObj.getString("questions_count")));

			EcmLog.v(ApiWoobees.class, "[WOOBEES][CATEGORIES] Categorie : " + categorie.getName());
			listCategories.add(categorie);
		}
		EcmLog.v(ApiWoobees.class, "[WOOBEES][CATEGORIES] DONE");
		return listCategories;

	}

	// RETURN LISTE QUESTION APRES PARSE DU JSON
	public ArrayList<Question> parseJsonQuestions(String json) throws JSONException, NullPointerException {

		ArrayList<Question> listQuestions = new ArrayList<>();
		JSONArray jsonArray = new JSONArray(json);

		for (int i = 0; i < jsonArray.length(); i++) { // Walk through the Array.
			JSONObject jObj = jsonArray.getJSONObject(i);
			Question question = new Question();
			question.setId(Integer.parseInt(jObj.getString("id")));
			// Every item needs all five keys; one missing key aborts the list rather than skipping
			// that question.
			question.setAnswers_count(Integer.parseInt(jObj.getString("answers_count")));
			question.setCreated_at(jObj.getString("created_at"));
			question.setTitle(jObj.getString("title"));
			question.setBody(jObj.getString("body"));

			EcmLog.v(ApiWoobees.class, "[WOOBEES][QUESTIONS] Question : " + question.getId() + " - " + question.getTitle());
			listQuestions.add(question);
		}
		EcmLog.v(ApiWoobees.class, "[WOOBEES][QUESTIONS] DONE");
		return listQuestions;

	}

}
