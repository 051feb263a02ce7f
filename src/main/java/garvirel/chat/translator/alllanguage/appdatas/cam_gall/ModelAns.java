package garvirel.chat.translator.alllanguage.appdatas.cam_gall;

/**
 * Answer of one AsyncTranslate run. getOp() gives the translation wrapped in one quote on each
 * side, the form TranslatePage trims.
 */
public class ModelAns {

    String op;

    public ModelAns(String op) {
        this.op = op;
    }

    public String getOp() {
        return op;
    }
}
