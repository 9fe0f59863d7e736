/*
 * Fetches the signed-in person's commercial orders over Volley and passes the result to a
 * listener. One shared instance keeps the first Context it was given and takes a new listener on
 * each getINSTANCE call. getCommandeCommercialesVolleyGenerique reads the orders link from
 * Authentification.personnes, resolves it through Url360, sends it with RequeteurPost and parses
 * the body with Gson into CommandeCommerciales.
 */
package fr.allano.ecm.android.ecm.modules.commande;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.Url360;
import fr.allano.ecm.android.ecm.modules.utils.RequeteurPost;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandeRepository {

    private CommandeListner listner;
    private Context context;

    /**
     * Public and mutable; getINSTANCE fills it on first use.
     */
    public static CommandeRepository INSTANCE;

    private CommandeRepository(Context context, CommandeListner listner){
        this.context = context;
        this.listner = listner;
    }

    /**
     * Only the first call builds the instance, so the context passed then is used for every later
     * request. Each call sets the listener, so results go to the latest caller.
     */
    public static CommandeRepository getINSTANCE(Context context, CommandeListner listner) {
        if(INSTANCE == null){
            INSTANCE = new CommandeRepository(context,listner);
        }
        INSTANCE.listner = listner;
        return  INSTANCE;
    }

    public void getCommandeCommercialesVolleyGenerique() {

        // Every step of the link chain is checked; if any part is null, no request is sent and
        // neither callback runs.
        if (Authentification.personnes != null
                && Authentification.personnes._links != null
                && Authentification.personnes._links.commandesCommerciales != null
                && Authentification.personnes._links.commandesCommerciales.href != null) {

            RequeteurPost.sendResponse(Url360.INSTANCE.absulotPath(Authentification.personnes._links.commandesCommerciales.href),
                    0,
                    "",
                    context,
                    new RequeteurPost.OnResponseListner() {
                        @Override
                        public void OnErrorListner(VolleyError error) {

                            // A null error produces no callback at all.
                            if (error != null) {
                                listner.error(error.toString());
                            }


                        }

                        @Override
                        public void OnResponseListnerDone(String reponseValue) {

                            // A null body produces neither success nor error.
                            if (reponseValue != null) {

                                try {

                                    // The body is first parsed as a JSONObject, so malformed JSON
                                    // ends up in the catch below; Gson then reads the
                                    // re-serialised string.
                                    JSONObject jobjet = new JSONObject(reponseValue);

                                    Gson gson = new GsonBuilder().create();

                                    CommandeCommerciales response = gson.fromJson(jobjet.toString(), CommandeCommerciales.class);

                                    listner.success(response);


                                } catch (JSONException e) {
                                    listner.error(e.toString());

                                }
                            }
                        }

                    });


        }
    }

}
