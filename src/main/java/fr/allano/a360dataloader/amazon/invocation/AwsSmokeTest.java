/*
 * Sends one smoke-test call to AWS and reports the outcome as a plain success or failure. send
 * builds an AmazonSmokeTest payload from an operation, a text value and the current UTC timestamp.
 * It hands the payload to the AmazonUtils instance for the stored Context as an authenticated
 * SmokeTest Lambda invocation. Both a transport error and a response flagged as an error end in
 * Callback.onFailure, with the details only logged.
 */
package fr.allano.a360dataloader.amazon.invocation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import fr.allano.a360dataloader.amazon.AmazonLambdaKind;
import fr.allano.a360dataloader.amazon.AmazonListener;
import fr.allano.a360dataloader.amazon.AmazonRole;
import fr.allano.a360dataloader.amazon.AmazonUtils;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.objetjson.AmazonSmokeTest;
import fr.allano.a360dataloader.amazon.objetjson.InvokeResponse;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Appel de la fonction Lambda SmokeTest
 * Utile pour savoir si AWS fonctionne correctement.
 */
public class AwsSmokeTest {

	public static final String TAG = AwsSmokeTest.class.getCanonicalName();

	/**
	 * Carries no data in either direction, so callers learn only whether the Lambda answered
	 * without an error flag.
	 */
	public interface Callback {
		void onSuccess();
		void onFailure();
	}

	private Context context;

	public AwsSmokeTest(Context context) {
		this.context = context;
	}

	/**
	 * Produces year-month-day, a literal T, hours:minutes:seconds and a literal Z; the formatter
	 * is switched to UTC so that the literal Z matches the clock shown.
	 */
	private static String getISO8601StringForDate() {
		Date date = new Date();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.FRANCE);
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateFormat.format(date);
	}

	public void send(String operation, String text, final Callback callback) {
		// A null or empty operation, or a null callback, makes send return without invoking
		// anything and without notifying the caller.
		if (TextUtils.isEmpty(operation) || callback == null) {
			return;
		}

		final AmazonSmokeTest model = new AmazonSmokeTest();
		model.setOperation(operation);
		model.setValeur(text);
		model.setDate(getISO8601StringForDate());

		// call SmokeTest Lambda function
		AmazonUtils.getInstance(context).invoke(AmazonRole.Authenticated, AmazonLambdaKind.SmokeTest, model, new AmazonListener<InvokeResponse>() {
			@Override
			public void onError(String error) {
				callback.onFailure();
				Log.e(TAG, error);
			}

			@Override
			public void onSuccess(InvokeResponse response) {
				// A response can arrive and still carry isError; its errorSubCode is mapped
				// through AwsError only to write a debug log line before the failure callback.
				if (response.isError) {
					AwsError awsError = AwsError.valueOf(response.errorSubCode);
					Log.d(TAG, awsError.subError());
					callback.onFailure();
				} else {
					Log.d(TAG, "" + response);
					callback.onSuccess();
				}
			}
		});
	}
}
