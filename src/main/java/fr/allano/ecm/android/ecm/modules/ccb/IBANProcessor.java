package fr.allano.ecm.android.ecm.modules.ccb;

import android.graphics.Rect;

import com.google.firebase.ml.vision.text.FirebaseVisionText;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.a360dataloader.utils.ExceptionLogger;
import fr.allano.ecm.android.ecm.modules.utils.UtilsMethod;

import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Gère la reconnaissance de l'IBAN dans un scan ainsi que le formatage des données pour correspondre au format attendu
 */

public class IBANProcessor {

    private boolean ibanFound;

    private String ibanResult;
    private Rect ibanRect = new Rect();

    /**
     * Digit groups after "FRkk": five of 4 and one of 3. Formatted, that is "FR76 1234 5678 9012
     * 3456 7890 123", 33 characters, matching the builder capacity.
     */
    private static final int[] IBAN_BLOCKS_LENGTH = {4, 4, 4, 4, 4, 3};

    /**
     * Construit l'IBAN à partir du texte brut fourni, s'il ne respecte pas l'expression régulière de l'IBAN
     *
     * @param text texte brut à analyser
     */
    private void cleanAndFormatIBAN(String text) {
        StringBuilder IBANFormatter = new StringBuilder(33);
        // Takes the first "FR" plus two digits; the rest is cut after its first occurrence.
        String iban = UtilsMethod.getValueFromRegex("FR[0-9]{2}", text.toString());
        IBANFormatter.append(iban);
        IBANFormatter.append(" ");
        // Isole le texte après l'indicatif FR suivi des chiffres
        String rest = text.substring(text.indexOf(iban) + iban.length());
        // Format les chiffres en remplaçant faute de frappe OCR : les lettres O sont remplacées par des chiffres 0
        rest = rest.replaceAll("O", "0");
        int sequenceStartIndex = 0;
        // Pour chaque séquence de l'IBAN
        for (int i : IBAN_BLOCKS_LENGTH) {
            int valuesSequenceLength = 0;
            // Ajout des i chiffres suivants
            while (valuesSequenceLength < i && sequenceStartIndex < rest.length()) {
                char character = rest.charAt(sequenceStartIndex);
                // Vérifie que le caractère est un chiffre
                if (Character.isDigit(character)) {
                    IBANFormatter.append(character);
                    valuesSequenceLength++;
                }
                sequenceStartIndex++;
            }
            IBANFormatter.append(" ");
        }
        // Vérifie si un espace est présent à la fin de chaîne
        if ((IBANFormatter.charAt(IBANFormatter.length() - 1)) == ' ') {
            IBANFormatter.deleteCharAt(IBANFormatter.length() - 1);
        }
        // Si le résultat correspond à la RegEx de l'IBAN, alors il peut être marqué comme valide
        if (UtilsMethod.doesMatch("FR[0-9]{2}( [0-9]{4}){5}( [0-9]{3}){1}", IBANFormatter.toString())) {
            EcmLog.d("IBANProcessor", "iban found : " + IBANFormatter.toString());
            ibanResult = IBANFormatter.toString();
            ibanFound = true;
        } else {
            EcmLog.d("IBANProcessor", "no iban found : " + IBANFormatter.toString());
        }
    }

    /**
     * Recherche l'IBAN dans une liste de blocs de texte retournés par l'OCR
     *
     * @param textBlocks liste des blocs de texte
     */
    private void recognizeIBAN(List<FirebaseVisionText.TextBlock> textBlocks) {
        // Parcours des blocs de texte
        int i = 0;
        while (i < textBlocks.size()) {
            FirebaseVisionText.TextBlock block = textBlocks.get(i);
            String text = block.getText();
            // Si le bloc sur lequel l'itérateur pointe contient le début de l'IBAN
            if (UtilsMethod.doesMatch("FR[0-9]{2}", text)) {
                // Si le bloc contient l'IBAN complet, alors cet IBAN peut être considéré valide
                if (UtilsMethod.doesMatch("FR[0-9]{2}( [0-9]{4}){5}( [0-9]{3}){1}", text)) {
                    try {
                        // Récupère l'expression correspondant à la RegEx recherchée
                        ibanResult = UtilsMethod.getValueFromRegex("FR[0-9]{2}( [0-9]{4}){5}( [0-9]{3}){1}", text);
                    } catch (IllegalStateException e) {
                        ExceptionLogger.e(e);
                    }
                    ibanFound = true;
                    if (block.getBoundingBox() != null) {
                        ibanRect.set(block.getBoundingBox());
                    }
                    EcmLog.d(IBANProcessor.class, "IBANProcessor", "Regex match success : " + ibanResult);
                } else {
                    EcmLog.d(IBANProcessor.class, "IBANProcessor", "No regex match, attempting to recreate iban with parts or clean it");
                    recreateIBAN(textBlocks, block);
                }
                // Only the first block holding an IBAN start is examined; later blocks are
                // ignored.
                break;
            }
            i++;
        }
    }

    /**
     * Recrée l'IBAN avec toutes les séquences trouvées par l'OCR
     * @param textBlocks liste des blocs de texte trouvés par l'OCR
     * @param firstBlock le début de l'IBAN
     */
    private void recreateIBAN(List<FirebaseVisionText.TextBlock> textBlocks, FirebaseVisionText.TextBlock firstBlock) {
        // Récupère la zone de l'écran où se trouve le début de l'IBAN
        if (firstBlock.getBoundingBox() != null) {
            int y = firstBlock.getBoundingBox().top;
            int right_position = firstBlock.getBoundingBox().right;
            SortedMap<Integer, FirebaseVisionText.TextBlock> sequences = new TreeMap<>();
            // Parcours de tous les blocs de texte
            for (int k = 0; k < textBlocks.size(); k++) {
                FirebaseVisionText.TextBlock block = textBlocks.get(k);
                String text = block.getText();
                Rect rectBlock = block.getBoundingBox();
                // Tolérance appliquée aux coordonnées verticales
                if (rectBlock != null && UtilsMethod.isBetween(rectBlock.top, y, 15)) {
                    // Si la séquence correspond à l'IBAN, elle est ajoutée à la liste des séquences
                    if (UtilsMethod.doesMatch("(FR[0-9]{2}([\\s\\S]{0,10}([0-9O]{3,4})){0,6})|(([\\s\\S]{0,10}[0-9O]{3,4}){0,6})", text)) {
                        // Keyed by left edge so the TreeMap yields blocks left to right. A later
                        // block with the same left edge replaces the earlier one.
                        sequences.put(block.getBoundingBox().left, block);
                        // A block of exactly three digits or O is taken as the last group and
                        // extends the marked area to its right edge.
                        if (text.matches("^[0-9O]{3}$")) {
                            right_position = rectBlock.right;
                        }
                    }
                }
            }
            StringBuffer result = new StringBuffer(50);
            for (Map.Entry<Integer, FirebaseVisionText.TextBlock> sequence : sequences.entrySet()) {
                result.append(sequence.getValue().getText());
                result.append(" ");
            }
            // Drops the trailing space added after the last block; an empty result is left as is.
            if (result.length() >= 1)
                result = result.deleteCharAt(result.length() - 1);
            // Vérifie que les séquences correspondent bien à une IBAN
            if (UtilsMethod.doesMatch("FR[0-9]{2}( [0-9]{4}){5}( [0-9]{3}){1}", result.toString())) {
                // Si elles y correspondent, alors le processus de reconnaissance est arrêtée
                ibanResult = result.toString();
                ibanFound = true;
                EcmLog.d(IBANProcessor.class, "IBANProcessor", "Match success : " + result.toString());
            } else {
                /* Sinon, les blocs sont transformés en IBAN avec tous les chiffres de 3 à 4 caractères contenus dans ceux-ci
                 * Cette méthode de recréation peut engendrer indirectement des faux positifs
                 */
                EcmLog.d("IBANProcessor", "last chance to get iban : " + result.toString());
                cleanAndFormatIBAN(result.toString());
            }
            // Marque les coordonnées où se trouvent les blocs de séquence
            ibanRect.set(firstBlock.getBoundingBox().left, firstBlock.getBoundingBox().top, right_position, firstBlock.getBoundingBox().bottom);
        } else {
            EcmLog.d(IBANProcessor.class, "IBANProcessor", "recreateIBAN : aucune coordonn\u00e9es pour le d\u00e9but de l'IBAN");
        }
    }

    /**
     * Utilisé dans le processeur OCR pour rechercher la présence de l'IBAN
     *
     * @param textBlocks liste des blocs de texte reconnus
     * @return true si l'IBAN a été trouvé, sinon false
     */
    public boolean find(List<FirebaseVisionText.TextBlock> textBlocks) {
        // Si l'IBAN a déjà été trouvé, la recherche n'est pas relancée
        if (ibanResult == null) {
            recognizeIBAN(textBlocks);
        }
        return ibanFound;
    }

    public String getIBANResult() {
        return ibanResult;
    }
}
