/*
 * Fetches a translation over HTTP in the background and hands the text to a listener on the main
 * thread. The caller builds a Translator, calls getTranslation(sentence, fromLang, toLang) to
 * store the request, and then executes the task. doInBackground ignores its arguments and runs the
 * no-argument getTranslation. That method fills the shared URL template, appends the encoded
 * sentence, reads the whole response and parses it with parseResult. onPostExecute passes the
 * result to the TranslateListener.
 */
package garvirel.chat.translator.alllanguage.appdatas.helper;

import android.content.Context;
import android.os.AsyncTask;

import garvirel.chat.translator.alllanguage.appdatas.voicetranslator.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

public class Translator extends AsyncTask<String, Void, String> {
	private String mFromLang = "";
	private String mSentence = "";
	private String mToLang = "";
	private TranslateListener mTranslateListener;


	public Translator(Context context, TranslateListener translateListener) {
		mTranslateListener = translateListener;

		// The template lives in a static field, so only the first instance reads it from storage
		// and later instances reuse it.
		if(Constants.dataProvider.equals(""))
		{
			Constants.dataProvider = FileIOUtils.getData(context);
		}
	}

	public String getTranslation() {
		// "##" and "**" in the provider URL stand for the source and target language codes
		String formattedUrl = Constants.dataProvider.replace("##", mFromLang).replace("**", mToLang);

		StringBuilder sb = new StringBuilder();

		sb.append(formattedUrl);

		try {
			// The sentence is appended after the template, so the template must end where the
			// query text goes; UTF-8 encoding turns "good day" into "good+day".
			sb.append(URLEncoder.encode(mSentence, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}


		HttpURLConnection hc = null;
		try {
			hc = (HttpURLConnection) new URL(sb.toString()).openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The header has to be set before getInputStream, since that call sends the request.
		hc.setRequestProperty("User-Agent", "Mozilla/5.0");

		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(hc.getInputStream()));
		} catch (IOException e) {
			e.printStackTrace();
			// An error status or a failed connection lands here: the connection is let go.
			hc.disconnect();
		}

		StringBuffer response = new StringBuffer();

		String inputLine;

		// Lines are joined without separators, and a read error counts as end of input, so
		// whatever arrived so far is parsed.
		while (true) {
			try {
				inputLine = br.readLine();
			} catch (IOException e) {
				e.printStackTrace();
				inputLine = null;
			}
			if (inputLine == null) break;
			response.append(inputLine);
		}

		try {
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		String result = parseResult(response.toString());
		return result;
	}

	/**
	 * Expects a nested array whose first element lists segments, and the first entry of each
	 * segment is translated text. For example, segments "Bonjour" and "le monde" join to " Bonjour
	 * le monde", which trim turns into "Bonjour le monde".
	 */
	private String parseResult(String inputJson) {

		JSONArray jsonArray1 = null;
		try {
			jsonArray1 = new JSONArray(inputJson).getJSONArray(0);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String result = "";

		for (int i = 0; i < jsonArray1.length(); i ++) {
			String translatedSentenceSegment = null;

			try {
				translatedSentenceSegment = jsonArray1.getJSONArray(i).getString(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (translatedSentenceSegment != null && !translatedSentenceSegment.equals("null")) {
				result = result + " " + translatedSentenceSegment;
			}
		}

		result = result.trim();

		return result;
	}

	@Override
	public String doInBackground(String... strings) {

		String output = "";

		try {

			// Anything thrown while fetching or parsing is caught here, so the listener gets the
			// empty string.
			output = getTranslation();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return output;
	}

	@Override
	public void onPostExecute(String s) {
		mTranslateListener.onGetTranslation(s);
	}



	/**
	 * Only stores the request, so it must be called before execute, because doInBackground reads
	 * these fields.
	 */
	public void getTranslation(String sentence, String fromLang, String toLang) {
		mSentence = sentence;
		mFromLang = fromLang;
		mToLang = toLang;
	}



	public interface TranslateListener {
		void onGetTranslation(String result);
	}
}
