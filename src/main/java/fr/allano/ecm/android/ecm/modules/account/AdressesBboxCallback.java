/*
 * Fills AccountActivity's Bbox address list from a list of lines: once the lines arrive it clears
 * the container, then for each line with an installation-address link it requests that address and
 * adds one AdresseInstallationItem for the line. When that address is null or yields an empty full
 * address and the line links to a contract, it chains asynchronous requests for contract, billing
 * account and billing address, showing the billing address only for contracts where isBBox4G()
 * holds. Every error path calls displayView with the loading view and list, as do the completions
 * that add a view.
 */
package fr.allano.ecm.android.ecm.modules.account;

import fr.allano.a360dataloader.RequeteurApi360Utils;
import fr.allano.a360dataloader.Url360;
import fr.allano.a360dataloader.objetjson.AdresseInstallation;
import fr.allano.a360dataloader.objetjson.Adresses;
import fr.allano.a360dataloader.objetjson.ComptesFacturation;
import fr.allano.a360dataloader.objetjson.Contrats;
import fr.allano.a360dataloader.objetjson.Lignes;
import fr.allano.a360dataloader.utils.EcmLog;

class AdressesBboxCallback implements RequeteurApi360Utils.EcmApi360Interface<Lignes> {
    /**
     * Activity whose views and address fields every callback in the nested chain reads and
     * updates.
     */
    final AccountActivity accountActivity;
    AdressesBboxCallback(AccountActivity activity) {
        accountActivity = activity;
    }

    @Override
    public void EcmApi360Error(Exception e) {
        // A failed lines request leaves no billing addresses and still calls displayView, like
        // every error path here.
        accountActivity.adressesFacturation = null;
        accountActivity.displayView(accountActivity.adresseBboxLoadImView, accountActivity.rvAdressesBbox, true);
    }

    @Override
    public void EcmApi360Done(final Lignes lignes) {
        EcmLog.d(AccountActivity.class,"[Adresse Bbox] EcmApi360Done");
        // Emptying the container first keeps a repeated load from piling onto earlier views; views
        // are added later, as each response comes back, not inside this loop.
        accountActivity.rvAdressesBbox.removeAllViews();
        accountActivity.rvAdressesBbox.invalidate();
        for (final Lignes.Item item : lignes.items) {
            String numero = item.numeroTel;
            final String type = item.type;
            EcmLog.d(AccountActivity.class,"[Adresse Bbox] Itération sur la liste des lignes : " + numero + " type : " + type);
            // Each line gets its own requester and listener, so every callback below captures that
            // line's item.
            RequeteurApi360Utils getAdresse = new RequeteurApi360Utils(accountActivity.getApplicationContext(), false);
            getAdresse.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<AdresseInstallation>() {
                // Records the line already shown by this listener; after the first add it equals
                // item, so a later Done for the same number adds no duplicate view.
                Lignes.Item tmp;
                @Override
                public void EcmApi360Error(Exception e) {
                    // A failed request still lists the line, built from an empty
                    // AdresseInstallation and the line's number.
                    accountActivity.addView(accountActivity.rvAdressesBbox, new AdresseInstallationItem(accountActivity, accountActivity.new AdressBboxLigne(new AdresseInstallation(), item.numeroTel)));
                    accountActivity.displayView(accountActivity.adresseBboxLoadImView, accountActivity.rvAdressesBbox, true);
                }

                @Override
                public void EcmApi360Done(AdresseInstallation adresseInstallation) {
                    // A line whose address is null or formats to an empty string goes down the
                    // contract chain only if it links a contract; without that link it falls to
                    // the else branch and shows the null or empty address.
                    if ((adresseInstallation == null || accountActivity.getFullAdresse(adresseInstallation).isEmpty())
                            && item._links.contrat != null) {
                        RequeteurApi360Utils requeteurContrat = new RequeteurApi360Utils(accountActivity.getApplicationContext(), false);
                        requeteurContrat.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Contrats>() {
                            @Override
                            public void EcmApi360Error(Exception e) {
                                accountActivity.displayView(accountActivity.adresseBboxLoadImView, accountActivity.rvAdressesBbox, true);
                            }

                            @Override
                            public void EcmApi360Done(Contrats contrat) {
                                // Contracts that are not 4G Bbox, or lack a billing account link,
                                // end the chain here with no view added and no displayView call.
                                if(contrat.isBBox4G() && contrat._links.compteFacturation != null) {
                                    RequeteurApi360Utils requeteurCompte = new RequeteurApi360Utils(accountActivity.getApplicationContext(), false);
                                    requeteurCompte.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<ComptesFacturation>() {
                                        @Override
                                        public void EcmApi360Error(Exception e) {
                                            accountActivity.displayView(accountActivity.adresseBboxLoadImView, accountActivity.rvAdressesBbox, true);
                                        }

                                        @Override
                                        public void EcmApi360Done(ComptesFacturation compte) {
                                            // Without a billing address link the chain stops
                                            // quietly: nothing is added or displayed.
                                            if(compte._links.adresseFacturation != null) {
                                                RequeteurApi360Utils getAdresseFacturation = new RequeteurApi360Utils(accountActivity.getApplicationContext(), false);
                                                getAdresseFacturation.setListenerEcm(new RequeteurApi360Utils.EcmApi360Interface<Adresses>() {
                                                    @Override
                                                    public void EcmApi360Error(Exception e) {
                                                        accountActivity.displayView(accountActivity.adresseBboxLoadImView, accountActivity.rvAdressesBbox, true);
                                                    }

                                                    @Override
                                                    public void EcmApi360Done(Adresses adresse) {
                                                        if(item != null) {
                                                            accountActivity.addView(accountActivity.rvAdressesBbox, new AdresseInstallationItem(accountActivity, accountActivity.new AdressBboxLigne(adresse, item.numeroTel)));
                                                            accountActivity.displayView(accountActivity.adresseBboxLoadImView, accountActivity.rvAdressesBbox, true);

                                                        }
                                                    }
                                                });
                                                getAdresseFacturation.GetOne360Objet(Adresses.class, Url360.INSTANCE.absulotPath(compte._links.adresseFacturation.href), true);
                                            }
                                        }
                                    });
                                    requeteurCompte.GetOne360Objet(ComptesFacturation.class, Url360.INSTANCE.absulotPath(contrat._links.compteFacturation.href), true);
                                }

                            }
                        });
                        requeteurContrat.GetOne360Objet(Contrats.class, Url360.INSTANCE.absulotPath(item._links.contrat.href), true);
                    } else if (tmp == null || (tmp.numeroTel != null && !tmp.numeroTel.contentEquals(item.numeroTel))) {
                        // The fallback chain never sets tmp; only this branch does, so the
                        // duplicate guard applies to installation addresses alone.
                        EcmLog.d(AccountActivity.class,"[Adresse Bbox] Ajout d'une view");
                        if(item != null) {
                            accountActivity.addView(accountActivity.rvAdressesBbox, new AdresseInstallationItem(accountActivity, accountActivity.new AdressBboxLigne(adresseInstallation, item.numeroTel)));
                            accountActivity.displayView(accountActivity.adresseBboxLoadImView, accountActivity.rvAdressesBbox, true);
                            tmp = item;
                        }
                    }
                }
            });
            // Lines without an installation-address link send no request, so they get no view and
            // never reach displayView through their listener.
            if (item._links.adresseInstallation != null)
                getAdresse.GetOne360Objet(AdresseInstallation.class, Url360.INSTANCE.absulotPath(item._links.adresseInstallation.href), false);
        }
    }
}
