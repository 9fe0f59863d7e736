/*
 * Base64-encodes the spec's file into tempDir under the file's base name plus ".base64". It then
 * returns a spec built from the original that points at the encoded file and adds a "base64"
 * entry.
 */
package app.kpi3;

import java.io.File;

import util.log.Log2;

public class Base64PostProcessor implements ConfigLoader {

	@Override
	public ArchiveSpec load(File tempDir, ArchiveSpec spec) {
		Log2.verbose("SpoolerFilePostProcessor", "process base64 encoding : source file size : " + spec.directory.length());

		String baseName = FileNaming.getBaseName(spec.directory);

		File baseFile = writeBase64File(tempDir, spec, baseName + ".base64");
		Log2.verbose("SpoolerFilePostProcessor", "process base64 encoding dest file size : " + baseFile.length());

		return ArchiveSpec.toBuilder(spec).withDirectory(baseFile).addEntry("base64").build();
	}

	public File writeBase64File(File tempFile, ArchiveSpec zipF, String baseName) {
		// The target is the given name inside tempFile; load passes a name ending in ".base64", so
		// data becomes data.base64.
		final File b64File = new File(tempFile, baseName);

		Base64FileEncoder.encodeFile(zipF.directory, b64File);

		return b64File;
	}

	@Override
	public String getName() {
		return "base64";
	}
}
