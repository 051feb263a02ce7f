package garvirel.chat.translator.alllanguage.appdatas.cam_gall;

import android.app.ProgressDialog;

import garvirel.chat.translator.alllanguage.appdatas.helper.Translator;

/**
 * Translates query from one language code to another through helper/Translator (the app's one
 * provider request and parsing), showing the progress dialog meanwhile. The answer arrives on the
 * main thread: status is false when Translator gives "" (failure or nothing translated).
 */
public class AsyncTranslate {

    ProgressDialog progressDialog;
    String from, to, query;
    OnResponse onResponse;

    public AsyncTranslate(ProgressDialog progressDialog, String from, String to, String query, OnResponse onResponse) {
        this.progressDialog = progressDialog;
        this.from = from;
        this.to = to;
        this.query = query;
        this.onResponse = onResponse;
    }

    public void execute() {
        progressDialog.show();
        Translator translator = new Translator(progressDialog.getContext(), new Translator.TranslateListener() {
            @Override
            public void onGetTranslation(String result) {
                progressDialog.dismiss();
                onResponse.GetAns(new ModelAns("\"" + result + "\""), result.length() > 0);
            }
        });
        translator.getTranslation(query, from, to);
        translator.execute();
    }

    public interface OnResponse {
        void GetAns(ModelAns mc, Boolean status);
    }
}
