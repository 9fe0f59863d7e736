/*
 * Converts billing and payment model objects to and from JSON text with Gson. Each toX method
 * parses a JSON string into one model type or a list of them, and a matching toStringX method
 * writes the same type back, so the pairs carry a value through a String and back. Every method
 * builds a fresh Gson with default settings, so nothing is shared between calls and no custom
 * adapters or naming policies apply. Two instance methods map a Joda LocalDateTime to epoch
 * milliseconds and back using the JVM default time zone.
 */
package fr.allano.a360dataloader.amazon.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureEDPInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.AmazonFactureMoratoireInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.AmazonHistoriquePaiementInvokeResponse;
import fr.allano.a360dataloader.amazon.objetjson.EdpFacture;
import fr.allano.a360dataloader.amazon.objetjson.Moratoire;
import fr.allano.a360dataloader.objetjson.FactureManuelle;
import fr.allano.a360dataloader.objetjson.FactureMedoc;
import fr.allano.a360dataloader.objetjson.FactureMensuelle;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joda.time.LocalDateTime;

/**
 * Holds no state; each static method creates its own Gson, so calls do not depend on one another
 * or on call order.
 */
public class Converters {

    /**
     * Parses a JSON array into Moratoire objects; a null or empty string yields null, and
     * malformed JSON throws JsonSyntaxException, which is not caught here.
     */
    public static ArrayList<Moratoire> toArrayMoratoire(String str) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime; passing
        // ArrayList.class instead would make Gson build LinkedTreeMap elements rather than
        // Moratoire instances.
        Type listType = new TypeToken<ArrayList<Moratoire>>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    /**
     * Reads a single object of this nested response type; for a non-generic type the TypeToken
     * gives the same result as passing the class directly.
     */
    public static AmazonFactureMoratoireInvokeResponse.ComptesFacturationPaiementImpaye_actions_demanderPaiement toDemanderPaiement(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<AmazonFactureMoratoireInvokeResponse.ComptesFacturationPaiementImpaye_actions_demanderPaiement>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    /**
     * Gson fills a requested Collection interface with an ArrayList, so callers get the elements
     * in JSON order and can add to the result.
     */
    public static Collection<FactureManuelle.FactureManuelleItem> toListManuelle(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<Collection<FactureManuelle.FactureManuelleItem>>() {
        }.getType();
        return gson.fromJson(str, listType);
    }


    /**
     * Same contract as toListManuelle: null or empty input gives null, while the JSON text []
     * gives an empty collection.
     */
    public static Collection<FactureMedoc> toListMedoc(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<Collection<FactureMedoc>>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    /**
     * Returns a concrete ArrayList, the same type toStringMensuelle accepts, so a value passes
     * straight between the two without copying.
     */
    public static ArrayList<FactureMensuelle> toListMensuelle(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<FactureMensuelle>>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    /**
     * List form paired with toStringListEcheancier; toMoratoire and toStringEcheancier handle a
     * single EcheancierMoratoire instead.
     */
    public static List<AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire> toListMoratoire(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire>>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    /**
     * Parses the payment history list; JSON keys with no matching field are ignored, and fields
     * with no matching key are left unset by Gson.
     */
    public static List<AmazonHistoriquePaiementInvokeResponse.Paiements> toListPaiements(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<AmazonHistoriquePaiementInvokeResponse.Paiements>>() {
        }.getType();

        return gson.fromJson(str, listType);
    }

    /**
     * Single Moratoire.Montants object; the literal JSON text null also yields null here.
     */
    public static Moratoire.Montants toMontants(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<Moratoire.Montants>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    public static AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire toMoratoire(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    /**
     * Reads a whole EdpFacture; its nested parts (MontantEdp, ProduitEdp, ObjetsPaiementEdp and
     * the four Echeance kinds) each have their own reader and writer below, so they can be stored
     * and restored one by one.
     */
    public static EdpFacture toObjetsEdp(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<EdpFacture>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    public static EdpFacture.MontantEdp toObjetsMontantEdp(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<EdpFacture.MontantEdp>() {
        }.getType();

        return gson.fromJson(str, listType);
    }

    /**
     * Counterpart of toStringObjetsMoratoire; a string produced there parses back to a Moratoire
     * with the same serialized field values.
     */
    public static Moratoire toObjetsMoratoire(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<Moratoire>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    public static Moratoire.ObjetsPaiement toObjetsPaiement(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<Moratoire.ObjetsPaiement>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    /**
     * Each Echeance kind has a singular reader expecting a JSON object and a plural reader
     * expecting a JSON array; giving an array to the singular form, or an object to the plural
     * one, throws JsonSyntaxException.
     */
    public static EdpFacture.EcheanceAnnulee toObjetsPaiementEcheanceAnnulee(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<EdpFacture.EcheanceAnnulee>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    /**
     * Plural form for cancelled instalments; returns an ArrayList so the result matches
     * toStringObjetsEcheanceAnnulees.
     */
    public static ArrayList<EdpFacture.EcheanceAnnulee> toObjetsPaiementEcheanceAnnulees(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<EdpFacture.EcheanceAnnulee>>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    public static EdpFacture.EcheanceAvenir toObjetsPaiementEcheanceAvenir(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<EdpFacture.EcheanceAvenir>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    public static ArrayList<EdpFacture.EcheanceAvenir> toObjetsPaiementEcheanceAvenirs(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<EdpFacture.EcheanceAvenir>>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    public static EdpFacture.EcheanceImpayee toObjetsPaiementEcheanceImpayee(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<EdpFacture.EcheanceImpayee>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    public static ArrayList<EdpFacture.EcheanceImpayee> toObjetsPaiementEcheanceImpayees(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<EdpFacture.EcheanceImpayee>>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    public static EdpFacture.EcheancePayee toObjetsPaiementEcheancePayee(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<EdpFacture.EcheancePayee>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    public static ArrayList<EdpFacture.EcheancePayee> toObjetsPaiementEcheancePayees(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<EdpFacture.EcheancePayee>>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    /**
     * Reads the EDP schedule response type, the counterpart of toStringObjetsEcheancierEdp.
     */
    public static AmazonFactureEDPInvokeResponse.EcheancierEdp toObjetsPaiementEcheancierEdp(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<AmazonFactureEDPInvokeResponse.EcheancierEdp>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    public static EdpFacture.ObjetsPaiementEdp toObjetsPaiementEdp(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<EdpFacture.ObjetsPaiementEdp>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    public static EdpFacture.ProduitEdp toObjetsProduitEdp(String str) {
        Gson gson = new Gson();
        Type listType = new TypeToken<EdpFacture.ProduitEdp>() {
        }.getType();
        return gson.fromJson(str, listType);
    }

    /**
     * Null maps to null rather than to the text null that Gson itself would write, so a missing
     * list stays missing after a round trip; an empty list becomes [].
     */
    public static String toStringArrayMoratoire(ArrayList<Moratoire> list) {
        return list == null ? null : new GsonBuilder().create().toJson(list);
    }

    /**
     * Default Gson output is compact, leaves out fields whose value is null, and writes characters
     * such as < and = as Unicode escapes.
     */
    public static String toStringDemanderPaiement(AmazonFactureMoratoireInvokeResponse.ComptesFacturationPaiementImpaye_actions_demanderPaiement objets) {
        return objets == null ? null : new GsonBuilder().create().toJson(objets);
    }

    public static String toStringEcheancier(AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire echeancier) {
        return echeancier == null ? null : new GsonBuilder().create().toJson(echeancier);
    }

    public static String toStringListEcheancier(List<AmazonFactureMoratoireInvokeResponse.EcheancierMoratoire> echeancierMoratoires) {
        return echeancierMoratoires == null ? null : new GsonBuilder().create().toJson(echeancierMoratoires);
    }

    public static String toStringManuelle(Collection<FactureManuelle.FactureManuelleItem> factureManuelleItems) {
        return factureManuelleItems == null ? null : new GsonBuilder().create().toJson(factureManuelleItems);
    }

    public static String toStringMedoc(Collection<FactureMedoc> factureMedocs) {
        return factureMedocs == null ? null : new GsonBuilder().create().toJson(factureMedocs);
    }

    /**
     * Writes the same JSON array shape that toListMensuelle reads back.
     */
    public static String toStringMensuelle(ArrayList<FactureMensuelle> listMensuelles) {
        return listMensuelles == null ? null : new GsonBuilder().create().toJson(listMensuelles);
    }

    public static String toStringMontants(Moratoire.Montants montants) {
        return montants == null ? null : new GsonBuilder().create().toJson(montants);
    }

    public static String toStringObjetsEcheanceAnnulee(EdpFacture.EcheanceAnnulee objets) {
        return objets == null ? null : new GsonBuilder().create().toJson(objets);
    }

    /**
     * Each plural writer emits a JSON array, which only the matching plural reader accepts.
     */
    public static String toStringObjetsEcheanceAnnulees(ArrayList<EdpFacture.EcheanceAnnulee> list) {
        return list == null ? null : new GsonBuilder().create().toJson(list);
    }

    public static String toStringObjetsEcheanceAvenir(EdpFacture.EcheanceAvenir objets) {
        return objets == null ? null : new GsonBuilder().create().toJson(objets);
    }

    public static String toStringObjetsEcheanceAvenirs(ArrayList<EdpFacture.EcheanceAvenir> list) {
        return list == null ? null : new GsonBuilder().create().toJson(list);
    }

    public static String toStringObjetsEcheanceImpayee(EdpFacture.EcheanceImpayee objets) {
        return objets == null ? null : new GsonBuilder().create().toJson(objets);
    }

    public static String toStringObjetsEcheanceImpayees(ArrayList<EdpFacture.EcheanceImpayee> list) {
        return list == null ? null : new GsonBuilder().create().toJson(list);
    }

    public static String toStringObjetsEcheancePayee(EdpFacture.EcheancePayee objets) {
        return objets == null ? null : new GsonBuilder().create().toJson(objets);
    }

    public static String toStringObjetsEcheancePayees(ArrayList<EdpFacture.EcheancePayee> list) {
        return list == null ? null : new GsonBuilder().create().toJson(list);
    }

    /**
     * Counterpart of toObjetsPaiementEcheancierEdp, with the same null-in, null-out rule as the
     * other writers.
     */
    public static String toStringObjetsEcheancierEdp(AmazonFactureEDPInvokeResponse.EcheancierEdp echeancierEdp) {
        return echeancierEdp == null ? null : new GsonBuilder().create().toJson(echeancierEdp);
    }

    public static String toStringObjetsEdp(EdpFacture objets) {
        return objets == null ? null : new GsonBuilder().create().toJson(objets);
    }

    public static String toStringObjetsMontantEdp(EdpFacture.MontantEdp montantEdp) {
        return montantEdp == null ? null : new GsonBuilder().create().toJson(montantEdp);
    }

    /**
     * Writes the JSON that toObjetsMoratoire reads back.
     */
    public static String toStringObjetsMoratoire(Moratoire str) {
        return str == null ? null : new GsonBuilder().create().toJson(str);
    }

    public static String toStringObjetsPaiement(Moratoire.ObjetsPaiement objetsPaiement) {
        return objetsPaiement == null ? null : new GsonBuilder().create().toJson(objetsPaiement);
    }

    public static String toStringObjetsPaiementEdp(EdpFacture.ObjetsPaiementEdp objetsPaiementEdp) {
        return objetsPaiementEdp == null ? null : new GsonBuilder().create().toJson(objetsPaiementEdp);
    }

    public static String toStringObjetsProduitEdp(EdpFacture.ProduitEdp produitEdp) {
        return produitEdp == null ? null : new GsonBuilder().create().toJson(produitEdp);
    }

    /**
     * Counterpart of toListPaiements; an empty list gives [] which parses back to an empty list,
     * while null stays null.
     */
    public static String toStringPaiements(List<AmazonHistoriquePaiementInvokeResponse.Paiements> list) {
        return list == null ? null : new GsonBuilder().create().toJson(list);
    }

    /**
     * Interprets the local date-time in the JVM default time zone, so the result depends on that
     * zone: in a UTC+1 zone 1970-01-01T01:00 gives 0. A null argument throws NullPointerException.
     */
    public long fromLocalDateTime(LocalDateTime value) {
        return value.toDateTime().getMillis();
    }

    /**
     * Inverse of fromLocalDateTime: epoch milliseconds become a local date-time in the default
     * zone, so 0 in a UTC+1 zone gives 1970-01-01T01:00; a null Long maps to null.
     */
    public LocalDateTime fromTimeStamp(Long value) {
        return value == null ? null : new LocalDateTime(value);
    }
}
