/*
 * An AsyncTask that uses params[0] as the access token instead of checking the stored token and
 * payload. It downloads the person for Authentification.getIdPersons() in debug mode, then that
 * person's contracts. onPostExecute reports an error when there is no token, no person, a recorded
 * exception or an empty person id. Otherwise it calls delegate.authenticated.
 */
package fr.allano.a360dataloader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.Personnes;
import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.a360dataloader.utils.StringUtils2;

public class AuthentificationFakeAsync extends AsyncTask {
    /**
     * Static and strongly held: every instance shares it, and each constructor call replaces it.
     */
    private static Context                context;
    private        AuthentificationAsync.OAuth2Token token              = null;
    private        Exception              exception          = null;
    private        AuthentificationInterface delegate;

    public AuthentificationFakeAsync(Context context, String username, AuthentificationInterface delegate) {
        AuthentificationFakeAsync.context = context;
        this.delegate = delegate;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        try {
            token = new AuthentificationAsync.OAuth2Token();
            // params[0] must be a String. A missing or non-String value is recorded as the
            // exception, and since token is already set, onPostExecute takes the second branch.
            token.accessToken = (String)params[0];
            //------------------ Parsing Personnes REST-JSON -------------------
            RequeteurApi360   request   = new RequeteurApi360<Personnes>(context, true);
            Authentification.personnes = (Personnes) request.downloadApiClass(Personnes.class, Url360.INSTANCE.urlPersonne(context,Authentification.getIdPersons()), true);
            if (StringUtils2.isNotEmpty(Authentification.getIdPersons()) && Authentification.personnes != null) {
                if (Authentification.personnes._links != null) {
                    try{
                        if (Authentification.personnes._links.contratsSignes != null) {
                            Authentification.contratsList = (ContratsList) request.downloadApiClass(ContratsList.class, Url360.INSTANCE.absulotPath(Authentification.personnes._links.contratsSignes.href), true);
                        } else if (Authentification.personnes._links.contratsUtilises != null) {
                            Authentification.contratsList = (ContratsList) request.downloadApiClass(ContratsList.class, Url360.INSTANCE.absulotPath( Authentification.personnes._links.contratsUtilises.href), true);
                        }
                    } catch (Exception e){
                        ExceptionLogger.log(e);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
            exception = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        if (token == null) {
            EcmLog.d(AuthentificationFakeAsync.class.getName(),"Authentification - token null");
            if(exception==null) {
                exception = new Authentification.EspaceClientIndisponibleException("Indisponible Token");
            }
            // Error callbacks are posted to run on a later turn of the main looper. authenticated,
            // by contrast, runs directly inside onPostExecute.
            new Handler().post(() -> delegate.authenticationError(exception));
        } else if (Authentification.personnes == null || exception != null) {
            EcmLog.d(AuthentificationFakeAsync.class.getName(), "Authentification - personnes null");
            if (exception == null) {
                exception = new Authentification.EspaceClientIndisponibleException("Indisponible Personne");
            }
            new Handler().post(() -> delegate.authenticationError(exception));
        } else {
            EcmLog.d(AuthentificationFakeAsync.class.getName(),"Authentification - Ok - Appel delegate");
           // Even with a person downloaded, an empty person id is treated as an unavailable
           // person.
           if (!StringUtils2.isNotEmpty(Authentification.getIdPersons())) {
                exception = new Authentification.EspaceClientIndisponibleException("Indisponible Personne");
                new Handler().post(() -> delegate.authenticationError(exception));
                return;
            }
            delegate.authenticated(token);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
