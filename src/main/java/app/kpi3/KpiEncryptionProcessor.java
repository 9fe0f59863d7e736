/*
 * Post-processing step that encrypts a spooled KPI file into the destination folder. It hashes the
 * source, generates a fresh IV, and writes the encrypted copy under the source's base name with a
 * .kpi extension. It returns a copy of the archive spec that points at the new file, with the hex
 * IV as prefix, the hash as tag, the source size as size limit and "encryption" added as an entry.
 * Any crypto or I/O failure becomes a DataException.
 */
package app.kpi3;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import app.errors2.DataException;
import util.log.Log2;

/**
 * Encrypts spooled KPI files
 */
public class KpiEncryptionProcessor implements ConfigLoader {

    private final Encryptor encryptor;

    public KpiEncryptionProcessor() {
        encryptor = new Encryptor();
    }

    @Override
    public ArchiveSpec load(File destFolder, ArchiveSpec archiveSpec) throws DataException {
        Log2.verbose("SpoolerFilePostProcessor", "process Kpi Encryption, source file size : " + archiveSpec.directory.length());

        try {
            // The hash is computed on the plaintext source, before encryption.
            String hash = encryptor.computeHash(archiveSpec.directory);
            String filename = FileNaming.getBaseName(archiveSpec.directory) + ".kpi";
            // A new IV for each file. Decryption needs it, so its hex form is carried in the
            // returned spec.
            byte[] iv = encryptor.generateIv();
            String ivHexa = encryptor.toHex(iv);
            File encryptedFile = new File(destFolder, filename);
            // Size is read from the source before encryption, so it records the plaintext length.
            long sizeFile = archiveSpec.directory.length();

            encryptor.encryptFile(archiveSpec.directory, encryptedFile, iv);

            Log2.info("SpoolerFilePostProcessor", "file " + filename
                    + ", IV byte : " + new String(iv, "UTF-8")
                    + ", IV hexa : " + ivHexa
                    + ", Hash : " + hash
                    + ", Size File : " + sizeFile + " octets");

            Log2.verbose("SpoolerFilePostProcessor", "process Kpi Encryption, dest file size : " + sizeFile);
            return ArchiveSpec.toBuilder(archiveSpec)
                    .withDirectory(encryptedFile)
                    .withPrefix(ivHexa)
                    .withTag(hash)
                    .withSizeLimit(sizeFile)
                    .addEntry("encryption")
                    .build();
        } catch (NoSuchAlgorithmException | IOException
                | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException e) {
            // Each listed checked exception maps to the same DataException.
            throw new DataException();
        }
    }

    @Override
    public String getName() {
        return "encryption";
    }

}
