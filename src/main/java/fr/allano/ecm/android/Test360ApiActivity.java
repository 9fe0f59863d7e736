/*
 * Manual test screen whose buttons each fire one backend call and print the outcome in a result
 * text view or a toast. onClickConnection requests an OAuth2 token with fixed test credentials and
 * reports through authenticated or authenticationError. onClickGetContrat needs
 * Authentification.personnes with its contracts link, then filters and sorts the signed contracts
 * and picks the first as currentContrat. onClickGetSuiviConsoMobile needs that currentContrat.
 * Each button builds its own RequeteurApi360Utils and listener, and sends nothing when the link it
 * needs is absent.
 */
package fr.allano.ecm.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import fr.allano.a360dataloader.Authentification;
import fr.allano.a360dataloader.AuthentificationAsync;
import fr.allano.a360dataloader.AuthentificationInterface;
import fr.allano.a360dataloader.ECMUserAgentUtils;
import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.amazon.AmazonLambdaKind;
import fr.allano.a360dataloader.amazon.AmazonListener;
import fr.allano.a360dataloader.amazon.AmazonRole;
import fr.allano.a360dataloader.amazon.AmazonUtils;
import fr.allano.a360dataloader.amazon.objetjson.AmazonInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.AmazonNotif;
import fr.allano.a360dataloader.objetjson.ContratsList;
import fr.allano.a360dataloader.objetjson.SuiviConsoMobile;
import fr.allano.a360dataloader.objetjson.UserInfo;
import fr.allano.a360dataloader.utils.EcmLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Une simple activité pour tester le requeteur vers le contexte Api360 du backend ecm
 */
public class Test360ApiActivity extends Activity
implements
AuthentificationInterface
{
	private String userAgent;

	/**
	 * Posts the text change through runOnUiThread, so listener callbacks that arrive off the main
	 * thread can call it.
	 */
	public void AfficheResultat(final String resultat){
		runOnUiThread(() -> ((TextView) findViewById(2131363469)).setText("Resultat : " + resultat));
	}
     
	/**
	 * Implementation de l'API360 d'authentification
	 */
	@Override
	public void authenticated(AuthentificationAsync.OAuth2Token tokens) {
		TextView TV = (TextView)this.findViewById(R.id.textViewResultats);
		TV.setText("OK userInfo.id_personne = : "+ Authentification.getUserIdPerson());
	 }

	@Override
	public void authenticationError(Exception exception) {
		TextView TV = (TextView)this.findViewById(R.id.textViewResultats);
		TV.setText("KOS");
	 }

	/**
	 * Abonnement aux notifications via Amazon
	 */
	public  void onClickButton3(View view){
		AmazonNotif notif = new AmazonNotif();
		// Subscribes with a fixed device id; the listener gets transport failures through onError
		// and server-side failures as isError with an errorSubCode.
		notif.id_user = Authentification.getIdPersons();
		notif.deviceID = "123";
		notif.methode = "SUBSCRIBE";
		AmazonUtils.getInstance(this).invoke(AmazonRole.Authenticated, AmazonLambdaKind.Notification, notif,
				new AmazonListener<AmazonInvokeResponse>() {
					@Override
					public void onError(String error) {
						AfficheResultat(" Erreur requeteur : " + error);
					}

					@Override
					public void onSuccess(AmazonInvokeResponse response) {
						// A null response shows nothing, leaving the previous text on screen.
						if (response != null) {
							if (response.isError) {
								AfficheResultat(" Erreur serveur : " + response.errorSubCode);
							} else {
								AfficheResultat(" OK ");
							}
						}
					}
				}
				);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EcmLog.i(Test360ApiActivity.class,"[onCreate] start" );
		// Fetched once here and reused by every token request from onClickConnection.
		userAgent = ECMUserAgentUtils.getInstance().getUserAgent();
		setContentView(R.layout.activity_test360api);
	}

	public  void onClickConnection(View view){
		TextView TV = (TextView)this.findViewById(R.id.textViewResultats);
		TV.setText("En cours ...");
		// Asynchronous: the outcome arrives later in authenticated or authenticationError, with
		// this activity passed both as context and as listener.
		Authentification.getAccessToken(
				this, 
				userAgent, 
				this,
				"0600000000",
				"PASSWORD_PLACEHOLDER",
				true,
				Boolean.TRUE
				);
	}

	public  void onClickTestRequeteur(View view){
		RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this, Boolean.FALSE);
		requeteurApi360Utils.setListenerEcm(
				new RequeteurApi360Utils.EcmApi360Interface<UserInfo>() {
					@Override
					public void EcmApi360Error(Exception exception) {
						Toast.makeText(Test360ApiActivity.this, " Erreur requeteur : "+exception.getMessage(), Toast.LENGTH_LONG).show();
					}

					@Override
					public void EcmApi360Done(UserInfo response) {
						TextView TV = (TextView)findViewById(R.id.textViewResultats);
						// The response is read as UserInfo and only its id_personne is shown.
						TV.setText("OKKK idUser="+response.id_personne);
					}
				}
				);

		requeteurApi360Utils.GetOne360Objet(
				UserInfo.class
				,"/personnes/10000000000/adresses-facturation"
				,true);
	 
	}

	
	/**
	 * Toutes les données collectées auprés du serveur ecm Api360
	 */
	public List<ContratsList.Item> contrats;
	/**
	 * Null until a contracts load succeeds; while it is null onClickGetSuiviConsoMobile sends
	 * nothing.
	 */
	public ContratsList.Item currentContrat = null;

	/**
	 * Appel au backend ecm pour recuperer le suivi conso mobile du contrat courant
	 */
	public  void onClickGetSuiviConsoMobile(View view){

		RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this, Boolean.FALSE);
		requeteurApi360Utils.setListenerEcm(
				new RequeteurApi360Utils.EcmApi360Interface<SuiviConsoMobile>() {
					@Override
					public void EcmApi360Error(Exception exception) {
						Toast.makeText(Test360ApiActivity.this, " Erreur requeteur : "+exception.getMessage(), Toast.LENGTH_LONG).show();
					}

					@Override
					public void EcmApi360Done(SuiviConsoMobile response) {
						TextView TV = (TextView)findViewById(R.id.textViewResultats);
						TV.setText("OKKK compteursConsoVOIX libelle compteur ="+response.compteursConsoVOIX.get(0).libelleCompteur);
						Toast.makeText(Test360ApiActivity.this, " requeteur Ok ", Toast.LENGTH_LONG).show();


					}
				}
				);

		// Without a current contract carrying a suiviConsoMobile link no request is sent, so
		// neither listener method runs and the screen gives no feedback.
		if (currentContrat != null
				&& currentContrat._links != null
				&& currentContrat._links.suiviConsoMobile!= null
				){
			requeteurApi360Utils.GetOne360Objet(
					SuiviConsoMobile.class
					,Url360.INSTANCE.absulotPath( currentContrat._links.suiviConsoMobile.href)
					,true);
		}
	}
	/**
	 * Appel au backend ecm pour recuperer la liste des contrats signés
	 */
	public  void onClickGetContrat(View view){

		// Replaced on each press so entries from an earlier load never mix with the new ones; it
		// stays empty when the request is not sent.
		contrats = new ArrayList<>();
		RequeteurApi360Utils requeteurApi360Utils = new RequeteurApi360Utils(this, Boolean.FALSE);
		requeteurApi360Utils.setListenerEcm(
				new RequeteurApi360Utils.EcmApi360Interface<ContratsList>() {
					@Override
					public void EcmApi360Error(Exception exception) {
						EcmLog.d(getClass(), "Erreur de chargement des ContratSignés : %s", exception.getMessage());
						Toast.makeText(Test360ApiActivity.this, " Erreur requeteur : "+exception.getMessage(), Toast.LENGTH_LONG).show();
					}

					@Override
					public void EcmApi360Done(ContratsList response) {
						// parcourir la list des contrat
						for (Iterator<ContratsList.Item> iterator = response.items.iterator(); iterator.hasNext();  ){
							// This local hides the field of the same name; the field itself is
							// only set after sorting.
							ContratsList.Item currentContrat = iterator.next();
							//Si les deux conditions suivantes sont vérifées:
							//1- abonnement -> offreDataMobile est a true
							//2- contratsAppaireDataPartagee n'est pas vide
							// on ne l'affiche pas dans la liste
							if(!currentContrat.isDataMobile() ||  //condition 1
									(currentContrat.contratsAppaireDataPartagee == null || //condition 2
									currentContrat.contratsAppaireDataPartagee.isEmpty())){
								contrats.add(currentContrat);
							}
						}
						//Tri les contrats par type de ligne (decroissant) puis par numero
						Collections.sort(contrats, (first, second) -> {
							String firstTypeLigne = first.typeLigne;
							String secondTypeLigne = second.typeLigne;
							if (!Objects.equals(firstTypeLigne, secondTypeLigne)) {
								return secondTypeLigne.compareTo(firstTypeLigne);
							}
							return first.numeroTel.compareTo(second.numeroTel);
						});
						currentContrat = contrats.get(0);
						Toast.makeText(Test360ApiActivity.this, " requeteur Ok currentContrat.id="+currentContrat.id, Toast.LENGTH_LONG).show();
					}
				}
				);

		// Authentification.personnes, its _links and the contratsSignes link must all be present;
		// otherwise nothing is sent and contrats stays empty.
		if (Authentification.personnes != null
				&& Authentification.personnes._links != null
				&& Authentification.personnes._links.contratsSignes != null){
			requeteurApi360Utils.GetOne360Objet(
					ContratsList.class
					,Url360.INSTANCE.absulotPath( Authentification.personnes._links.contratsSignes.href)
					,true);
		}
	}

}
