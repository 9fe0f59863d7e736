package app.kpi3;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Service d'envoi de KPIs
 */
public class KpiUploader extends HttpWebService
{

	public KpiUploader(URL localURL, SdkConfig config, LicenceConfigLoader credentials)
	{
		super("kpi", localURL, config, credentials);
	}

	/**
	 * Left empty, so the client keeps the base service's configuration.
	 */
	@Override
	protected void customizeClient(OkHttpClient.Builder localBuilder)
	{

	}

	/**
	 * Envoyer les données spécifiées vers le serveur.
	 *
	 * @param paramBuilder
	 *            Builder des données à émettre.
	 * @return Paramètres de retour.
	 * @throws IOException
	 */
	public HttpResponseWrapper upload(KpiUploadBuilder paramBuilder) throws IOException
	{

		// The DQA ID always comes from the current licence just before posting. Callers outside
		// the package cannot set it, because setDqaId is package-private.
		paramBuilder.setDqaId(settings.buildLicence().getDqaId());
		return executePost(paramBuilder);
	}

	/**
	 * Encapsule les paramètres de la requête d'envoi de KPI.
	 */
	public static class KpiUploadBuilder extends BaseBuilder
	{

		/**
		 * Taille des données.
		 *
		 * @param size
		 *            Taille en octets.
		 * @return Instance courante du builder.
		 */
		public KpiUploadBuilder setSize(long size)
		{
			// Sent as a decimal string; for example, 2048 bytes becomes "2048".
			return addParameter("size", String.valueOf(size));
		}

		/**
		 * Fichier de données.
		 *
		 * @param localFile
		 *            Fichier.
		 * @return Instance courante du builder.
		 */
		public KpiUploadBuilder setData(File localFile)
		{
			// The cast assumes addFile returns this builder; otherwise it throws
			// ClassCastException.
			return (KpiUploadBuilder) super.addFile("data", localFile);
		}

		/**
		 * Identifiant du DQA associé à la licence.
		 *
		 * @param dqaId
		 *            Identifiant du DQA
		 * @return Instance courante du builder
		 */
		KpiUploadBuilder setDqaId(String dqaId)
		{
			return addParameter("dqaId", dqaId);
		}

		/**
		 * Format des données.
		 *
		 * @param format
		 *            Format du fichier
		 * @return Instance courante du builder
		 */
		public KpiUploadBuilder setFormat(String format)
		{
			return addParameter("format", format);
		}

		public KpiUploadBuilder addParameter(String key, String value)
		{
			// The cast assumes put returns this builder; otherwise it throws ClassCastException.
			return (KpiUploadBuilder) super.addParam(key, value);
		}

		/**
		 * Le hash.
		 *
		 * @param hash
		 *            Hash du fichier
		 * @return Instance courante du builder
		 */
		public KpiUploadBuilder setHash(String hash)
		{
			return addParameter("hash", hash);
		}

		/**
		 * Attribut Iv.
		 *
		 * @param iv
		 *            Initial Vector (IV)
		 * @return Instance courante du builder
		 */
		public KpiUploadBuilder setIv(String iv)
		{
			return addParameter("iv", iv);
		}

		/**
		 * Nom du KPI.
		 *
		 * @param kpiName
		 *            Nom du KPI
		 * @return Instance courante du builder
		 */
		public KpiUploadBuilder setKpiName(String kpiName)
		{
			return addParameter("kpiName", kpiName);
		}

	}
}
