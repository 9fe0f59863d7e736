/*
 * Builds GET requests to a REST API for categories, questions (by category or by search text) and
 * a question's answers, and parses their JSON responses into lists. Each URL starts with a base
 * address and an access-token query fragment, both read from WordingSearch. Each request is tagged
 * and added to the shared VolleyQueue, and the method returns at once. The response body reaches
 * the caller's listener as a string, and errors go to the error listener. The caller then passes
 * that string to the matching parse method, which needs a top-level JSON array.
 */
package fr.allano.ecm.android.woobees.rest;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.WordingSearch;
import fr.allano.ecm.android.ecm.modules.utils.network.VolleyQueue;
import fr.allano.ecm.android.woobees.entities.Answer;
import fr.allano.ecm.android.woobees.entities.Category;
import fr.allano.ecm.android.woobees.entities.Question;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appel de requêtes à l'API REST de Wobees
 */
public class ApiWoobees
{




  public void getCategories( final Context context, Response.Listener<String> listener, Response.ErrorListener errorListener )
  {
    // The token wording is appended directly after "?", so it becomes the first query parameter.
    // Any filter added later, as in the other methods, must therefore start with "&".
    String url =  WordingSearch.getInstance().getWordingValue( "settings_woobees_assistance_api" ) + "/category_groups/441/categories?"
                    + WordingSearch.getInstance().getWordingValue( "settings_woobees_access_token" );
    EcmLog.v( getClass(), "[WOOBEES][CATEGORIES][CALL] url : %s",url);

    StringRequest request =  new StringRequest( Request.Method.GET, url, listener, errorListener )
        {
        };

    // The tag lets every pending request of this kind be cancelled at once through the queue's
    // cancelAll(tag).
    request.setTag( "Woobees_getCategories" );
    VolleyQueue volleyQueueInstance = VolleyQueue.getInstance( context );
    // Adding the request to the queue starts it asynchronously. Nothing is returned here, and the
    // outcome arrives only through the two listeners.
    volleyQueueInstance.getmVolleyRequestQueue().add( request );


  }

  public void getQuestionsByCategories( final Context context, int categoryId, int page, Response.Listener<String> listener, Response.ErrorListener errorListener )
  {
    // The category filter goes after the token fragment. For example, categoryId 7 gives
    // "...?<token>&category_id=7".
    String url =  WordingSearch.getInstance().getWordingValue( "settings_woobees_assistance_api" ) + "/questions?"
            + WordingSearch.getInstance().getWordingValue( "settings_woobees_access_token" ) + "&category_id="+ categoryId ;
    EcmLog.v( getClass(), "[WOOBEES][QUESTIONS][CALL] url : %s",url);

    StringRequest request =  new StringRequest( Request.Method.GET, url, listener, errorListener )
    {
    };

    request.setTag( "Woobees_getQuestionsByCategories" );
    VolleyQueue volleyQueueInstance = VolleyQueue.getInstance( context );
    volleyQueueInstance.getmVolleyRequestQueue().add( request );


  }

  public void getQuestionsBySearchField( final Context context, String searchField, int page, Response.Listener<String> listener, Response.ErrorListener errorListener ) throws VolleyError
  {
    String url;

    try
    {
      // The search text is URL-encoded as UTF-8, so spaces and "&" cannot break the query. For
      // example, "mot clé" becomes "mot+cl%C3%A9".
      url = WordingSearch.getInstance().getWordingValue( "settings_woobees_assistance_api" ) + "/questions?"
              + WordingSearch.getInstance().getWordingValue( "settings_woobees_access_token" ) + "&search=" + URLEncoder.encode( searchField, "utf-8" );
    }
    catch(UnsupportedEncodingException uae )
    {
      // The encoding failure is wrapped so the caller deals with a single exception type, thrown
      // synchronously before any request is queued.
      throw new VolleyError( uae ) ;
    }

    EcmLog.v( getClass(), "[WOOBEES][QUESTIONS][CALL] url : %s",url);

    StringRequest request =  new StringRequest( Request.Method.GET, url, listener, errorListener )
    {

    };

    request.setTag( "Woobees_getQuestionsBySearchField" );
    VolleyQueue volleyQueueInstance = VolleyQueue.getInstance( context );
    volleyQueueInstance.getmVolleyRequestQueue().add( request );


  }


  public void getAnswers(  final Context context, int questionId, Response.Listener<String> listener, Response.ErrorListener errorListener )
  {
    // The question id goes in the path rather than in the query, so the token fragment still
    // follows "answers?".
    String url =  WordingSearch.getInstance().getWordingValue( "settings_woobees_assistance_api" ) + "/questions/"+ questionId + "/answers?"
            + WordingSearch.getInstance().getWordingValue( "settings_woobees_access_token" ) ;
    EcmLog.v( getClass(), "[WOOBEES][ANSWERS][CALL] url : %s",url);

    StringRequest request =  new StringRequest( Request.Method.GET, url, listener, errorListener )
    {

    };

    request.setTag( "Woobees_getAnswers" );
    VolleyQueue volleyQueueInstance = VolleyQueue.getInstance( context );
    volleyQueueInstance.getmVolleyRequestQueue().add( request );


  }



  public ArrayList<Category> parseJsonCategories( String response ) throws JSONException, NullPointerException
  {
    ArrayList<Category> categoryList = new ArrayList<Category>();
      // A response whose top level is a JSON object instead of an array throws JSONException. No
      // partial list is returned.
      JSONArray docs = new JSONArray( response );

      for( int index = 0; index < docs.length(); index++ )
      {
        JSONObject jobject = docs.getJSONObject( index );
        Category category = new Category();
        // The id is read with getString and then parsed, so both 12 and "12" give 12. A missing
        // key throws JSONException, and a value such as "12.5" throws NumberFormatException.
        // Either one aborts the whole parse.
        category.setId( Integer.parseInt( jobject.getString( "id" ) ) );
        category.setName( jobject.getString( "name") );
        category.setQuestions_count( Integer.parseInt(jobject.getString( "questions_count" )));
        EcmLog.v( getClass(), "[WOOBEES][CATEGORIES] Categorie : " + category.getName() );
        categoryList.add(category);
      }

    EcmLog.v( getClass(), "[WOOBEES][CATEGORIES] DONE" );

    return categoryList;
  }




  public  ArrayList<Question> parseJsonQuestions( String response ) throws JSONException, NullPointerException
  {
    ArrayList<Question> questionList = new ArrayList<>();
    // Same rules as the category parsing: the response must be a top-level array, and one bad
    // element aborts the whole list.
    JSONArray docs = new JSONArray( response );

    for( int index = 0; index < docs.length(); index++ )
    {
      JSONObject jobject = docs.getJSONObject( index );
      Question question = new Question();
      question.setId( Integer.parseInt( jobject.getString( "id" ) ) );
      question.setAnswers_count(Integer.parseInt(jobject.getString( "answers_count" )));
      // created_at is kept as the raw string from the JSON and is not converted to a date.
      question.setCreated_at( jobject.getString( "created_at") );
      question.setTitle( jobject.getString( "title") );
      question.setBody( jobject.getString( "body") );
      EcmLog.v( getClass(), "[WOOBEES][QUESTIONS] Question : " + question.getId()  + " - " +  question.getTitle() );
      questionList.add(question);
    }

    EcmLog.v( getClass(), "[WOOBEES][QUESTIONS] DONE" );

    return questionList;
  }

  public  ArrayList<Answer> parseJsonAnswers( String response ) throws JSONException, NullPointerException
  {
    ArrayList<Answer> answerList = new ArrayList<>();
    JSONArray docs = new JSONArray( response );

    for( int index = 0; index < docs.length(); index++ )
    {
      JSONObject jobject = docs.getJSONObject( index );
      Answer answer = new Answer();
      // Every element needs id, created_at and body. If any of them is missing, JSONException is
      // thrown and the list is lost.
      answer.setId( Integer.parseInt( jobject.getString( "id" ) ) );
      answer.setCreated_at( jobject.getString( "created_at") );
      answer.setBody( jobject.getString( "body") );
      EcmLog.v( getClass(), "[WOOBEES][ANSWERS] Answer : " + answer.getId()   );
      answerList.add(answer);
    }

    EcmLog.v( getClass(), "[WOOBEES][ANSWERS] DONE" );

    return answerList;
  }
}
