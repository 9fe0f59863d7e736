/*
 * Turns an AwsError into an ErrorAuthentDialog fragment and adds it to the owning activity. The
 * error's DialogErrorConfig decides the button listener, texts, image, cancellability and the
 * commander tag sent for tracking. For the two lock errors, a countdown is computed from an unlock
 * time persisted in the "prefsCurrentTime" preferences and passed to the dialog as arguments.
 * After display, the stored rme id may be deleted, depending on a Wording flag. The dialog field
 * holds the last created dialog, and the button listeners use it to dismiss.
 */
package fr.allano.ecm.android.ecm.modules.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fr.allano.a360dataloader.SharedPreferencesManager;
import fr.allano.a360dataloader.amazon.AwsError;
import fr.allano.a360dataloader.amazon.utils.DialogErrorConfig;
import fr.allano.a360dataloader.commander.CommanderUtils;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.wording.Wording;
import fr.allano.ecm.android.ecm.modules.idunique.saisieidentifiant.ui.SaisieIdentifiantActivity;
import fr.allano.ecm.android.ecm.modules.login.ErrorAuthentDialog;
import fr.allano.ecm.android.ecm.modules.newlogin.activities.EcmLoginActivity;

/**
 * Class utilitaire permettant de generer un popin d'erreur
 */
public class DialogGenerator {

    private AppCompatActivity activity;
    /**
     * Assigned in displayAlert, which runs after the listeners are created but before any button
     * can be clicked, so their dismiss calls reach the dialog being shown.
     */
    private ErrorAuthentDialog dialog;
    /**
     * Set by configTimedMessage when an existing lock is still running.
     */
    long currentTime;
    long counterTime;

    /**
     * Each constant bundles the origin label put in the bundle, the preference key holding its
     * unlock time, the lock length in milliseconds (5 and 10 minutes) and its commander tag.
     */
    private enum LockedConfig {
        CBQ("fromCBQ", "currentTimeCBQ", 5 * 60 * 1000, "tag_connexion_popin_error_blocage_5minutes"),
        ISIS("fromISIS", "currentTimeISIS", 10 * 60 * 1000, "tag_connexion_popin_error_blocage_10minutes");

        private String from;
        private String key;
        private long defaultValue;
        private String commanderTag;

        LockedConfig(String _from, String _key, long _defaultValue, String _commanderTag) {
            from = _from;
            key = _key;
            defaultValue = _defaultValue;
            commanderTag = _commanderTag;
        }

    }

    /**
     * Builds a fresh instance on every call, so dialog state is not shared between callers.
     */
    public static DialogGenerator getInstance(AppCompatActivity activity) {
        return new DialogGenerator(activity);
    }

    private DialogGenerator(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores an absolute unlock time, the current time plus lockedTime, not the duration.
     */
    private void saveCurrentTimeCatched(String key, long lockedTime) {
        if (activity != null) {
            activity.getSharedPreferences("prefsCurrentTime", Context.MODE_PRIVATE)
                    .edit().putLong(key, System.currentTimeMillis() + lockedTime).apply();
        }
    }

    /**
     * Get le la date ou l'on aurai du etre debloque si l'exception a ete intercepter
     */
    private long getLastCatched(String key) {
        // Returns -2 when there is no activity, -1 when the key was never stored, and otherwise
        // the saved unlock time.
        SharedPreferences sharedPref = activity != null ? activity.getSharedPreferences("prefsCurrentTime", Context.MODE_PRIVATE) : null;
        return sharedPref != null ? sharedPref.getLong(key, -1) : -2;
    }

    /**
     * Sends the lock tag first, then fills counterTime. If a stored unlock time is 3 minutes
     * ahead, the result is 180000. If the stored time is absent or already past, a new lock of
     * defaultValue is saved and shown, for example 300000 for CBQ. With no activity, the bundle
     * carries only counterFrom.
     */
    public Bundle configTimedMessage(LockedConfig lockedConfig) {
        CommanderUtils.getInstance().sendCommanderTag(activity, lockedConfig.commanderTag, lockedConfig.commanderTag, false, false);
        Bundle bundle = new Bundle();
        bundle.putString("counterFrom", lockedConfig.from);
        long nowTime;
        long timerToDisplaly = -2;
        final long catchedTimming = getLastCatched(lockedConfig.key);
        if (catchedTimming != -2) { // -1 Aucune exeception // -2 Le sharedPrefs est null
            if (catchedTimming != -1) {
                nowTime = System.currentTimeMillis();
                currentTime = nowTime;
                if (catchedTimming > nowTime) {
                    timerToDisplaly = catchedTimming - nowTime;
                    counterTime = timerToDisplaly;
                    bundle.putLong("counterTime", timerToDisplaly);
                } else {
                    saveCurrentTimeCatched(lockedConfig.key, lockedConfig.defaultValue);
                    bundle.putLong("counterTime", lockedConfig.defaultValue);
                }
            } else {
                saveCurrentTimeCatched(lockedConfig.key, lockedConfig.defaultValue);
                bundle.putLong("counterTime", lockedConfig.defaultValue);
            }
        }
        return bundle;
    }


    public void displayMessage(AwsError err, AlertConnectionCallback alertConnectionCallback) {
        generateAndDisplayMessage(err, alertConnectionCallback);
    }

    public void displayMessage(AwsError err) {
        generateAndDisplayMessage(err, null);
    }

    public void generateAndDisplayMessage(AwsError err, AlertConnectionCallback alertConnectionCallback) {
        //Bouton de click sur la popin
        ErrorAuthentDialog.OnDialogBtnClicked clicked = null;
        // On set le listener en fonction du type d'erreur
        if (err.dialogErrorConfig() != null) {
            // Config values not listed here leave clicked null, and the dialog gets no button
            // listener.
            switch (err.dialogErrorConfig()) {
                case MDP_ID_INVALID:
                case OTP_INVALID:
                    clicked = new ErrorAuthentDialog.OnDialogBtnClicked() {
                        @Override
                        public void onClickBtn1() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onClickBtn2() {

                        }
                    };
                    break;
                case CBQ_ISIS_ERROR:
                    clicked = new ErrorAuthentDialog.OnDialogBtnClicked() {
                        @Override
                        public void onClickBtn1() {

                        }

                        @Override
                        public void onClickBtn2() {
                            EcmLog.v(DialogGenerator.class, "[LOGIN] passwordRecoveryClicked");
                            // Static flag on the login activity that records a recovery was
                            // started before leaving for the identifier entry screen.
                            EcmLoginActivity.hasClickedRecovered = true;
                            Intent saisieInt = new Intent(activity, SaisieIdentifiantActivity.class);
                            saisieInt.putExtra("KEY_FLOW", "FLOW_FORGET_PASSWORD");
                            saisieInt.putExtra("FROM", "LOGIN_PAGE");
                            activity.startActivity(saisieInt);
                        }
                    };
                    break;
                case RME_ID_INVALID:
                case ERR_BANALISE:
                case ERR_BBOX_SEC:
                case INDISPO_ECM:
                case ID_PERSO_NULL:
                    clicked = new ErrorAuthentDialog.OnDialogBtnClicked() {
                        @Override
                        public void onClickBtn1() {
                        }

                        @Override
                        public void onClickBtn2() {
                            dialog.dismiss();
                        }
                    };
                    break;
            }
        }

        // Only the two lock errors use the overload that takes arguments. configTimedMessage runs
        // first, so its tag and saved unlock time happen before the dialog is added.
        switch (err) {
            case LOCKED_LOGIN:
                displayAlert(err.dialogErrorConfig(), clicked, configTimedMessage(LockedConfig.CBQ), alertConnectionCallback);
                break;
            case LOCKED_IDENTITY:
                displayAlert(err.dialogErrorConfig(), clicked, configTimedMessage(LockedConfig.ISIS), alertConnectionCallback);
                break;
            default:
                displayAlert(err.dialogErrorConfig(), clicked, alertConnectionCallback);
                break;
        }

        // Runs after the dialog is queued. When the Wording flag is on, every error except
        // INVALID_OTP removes the stored rme id.
        if (Wording.is("flag_delete_rme_dialog_generator")
                && !err.equals(AwsError.INVALID_OTP)) {
            //Suppression du rme dans le sharedPref
            supprimeRME();
        }
    }

    private void supprimeRME() {
        if (activity != null) {
            SharedPreferencesManager.deleteValue(activity, SharedPreferencesManager.SharedPrefKey.S_rmeId);
        }
    }

    /**
     * Generer une popin d'erreur de connexion
     *
     * @param config
     * @param clicked le listener des boutons de la popin
     */
    private void displayAlert(DialogErrorConfig config, ErrorAuthentDialog.OnDialogBtnClicked clicked, AlertConnectionCallback alertConnectionCallback) {
        // Null-tolerant overload: without a config, the dialog is created but never configured or
        // added.
        if (config != null && config.commanderTag() != null) {
            CommanderUtils.getInstance().sendCommanderTag(activity, config.commanderTag(), config.commanderTag(), false, false);
        }
        dialog = new ErrorAuthentDialog();
        dialog.setAlertConnectionCallback(alertConnectionCallback);
        if (config != null && dialog != null) {
            dialog.setBtnCloseVisibility(config.visibility());
            dialog.setCancellable(config.cancellable());
            dialog.setImageErr(config.imgErreur());
            dialog.setTextContent(Wording.getString(config.bodyContent()));
            if (config.btn1Content() != null)
                dialog.setTextBtn1(Wording.getString(config.btn1Content()));
            if (config.btn2Content() != null)
                dialog.setTextBtn2(Wording.getString(config.btn2Content()));
            dialog.setOnDialogBtnClicked(clicked);
            if (activity != null && !activity.isFinishing()) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The fragment tag is the commander tag. commitAllowingStateLoss lets the add
                // succeed even after the activity saved its state, at the cost of the dialog not
                // being restored.
                fragmentTransaction.add(dialog, config.commanderTag());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Unlike the other overload, this one dereferences config directly, so callers must pass a
     * non-null config.
     */
    private void displayAlert(DialogErrorConfig config, ErrorAuthentDialog.OnDialogBtnClicked clicked,
                              Bundle args, AlertConnectionCallback alertConnectionCallback) {
        if (config.commanderTag() != null) {
            CommanderUtils.getInstance().sendCommanderTag(activity, config.commanderTag(), config.commanderTag(), false, false);
        }
        dialog = new ErrorAuthentDialog();
        dialog.setAlertConnectionCallback(alertConnectionCallback);
        dialog.setBtnCloseVisibility(config.visibility());
        dialog.setCancellable(config.cancellable());
        dialog.setImageErr(config.imgErreur());
        dialog.setTextContent(Wording.getString(config.bodyContent()));
        if (config.btn1Content() != null)
            dialog.setTextBtn1(Wording.getString(config.btn1Content()));
        if (config.btn2Content() != null)
            dialog.setTextBtn2(Wording.getString(config.btn2Content()));
        // Carries counterFrom and counterTime from configTimedMessage to the dialog as fragment
        // arguments.
        dialog.setArguments(args);
        dialog.setOnDialogBtnClicked(clicked);
        if (activity != null && !activity.isFinishing()) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(dialog, config.commanderTag());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

}
