/*
 * Applies one numbered voice-call rule, chosen by type, to a call's KPI and returns a numeric
 * status, which is 1 when the rule does not fire. Thresholds come from a string map read through
 * getConfig and getConfigInt. Further classification is delegated to VoiceCallClassifier. Rules 9,
 * 10 and 13 merge two state lists into one list ordered by timestamp before handing it to
 * NetworkStateChecker. Rule 8 may rewrite the end technology of the KPI and always returns 1.
 */
package app.kpi3;

import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import util.log.Log2;

import com.v3d.equalcore.internal.kpi.base.EQVoiceKpi;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class VoiceCoverageEvaluator
{
	/**
	 * Classifier consulted when a rule needs a status beyond its own checks.
	 */
	private final VoiceCallClassifier rules;
	/**
	 * Maps string keys to string values; numeric entries are parsed on every read.
	 */
	private final HashMap config;
	/**
	 * Rule number that selects the branch in evaluate; evaluateOutgoing acts only for 5.
	 */
	private final int type;

	public VoiceCoverageEvaluator(int id, HashMap aConfig, VoiceCallClassifier logic)
	{
		type = id;
		config = aConfig;
		rules = logic;
	}

	private ArrayList sortByDuration(ArrayList list)
	{
		// Sorts a copy, so the caller's list keeps its order. Elements must be
		// VoiceCallEventWrapper and are ordered by ascending timestamp.
		ArrayList sortedList = new ArrayList<>(list);
		Collections.sort(sortedList, new Comparator<VoiceCallEventWrapper>() {
			@Override
			public int compare(VoiceCallEventWrapper eq, VoiceCallEventWrapper eq2) {
				return (int) (eq.getTimestamp() - eq2.getTimestamp());
			}
		});
		return sortedList;
	}

	private ArrayList mergeLists(ArrayList primaryList, ArrayList secondaryList)
	{
		// Null inputs count as empty, so merging null with a three-element list gives those three
		// elements, sorted.
		ArrayList merged = new ArrayList();

		if (primaryList != null)
		{
			merged.addAll(primaryList);
		}

		if (secondaryList != null)
		{
			merged.addAll(secondaryList);
		}

		return sortByDuration(merged);
	}

	public int getType()
	{
		return type;
	}

	public int evaluateOutgoing(EQVoiceKpi voiceKpi, ArrayList legacyStartStatuses, ArrayList legacyEndStatuses)
	{
		// Only rule 5 acts here, and any other call direction gives 1. For example, an outgoing
		// call with start statuses [4] and end statuses [3] has none of the listed codes, so 2 is
		// returned.
		if (type == 5)
		{
			int kpiQueryFail = 1;

			if (voiceKpi.getCallDirection() == EQDirection.OUTGOING.getKey())
			{
				// The lists must hold Integer values, since contains compares with equals. Both
				// lists must be non-null for outgoing calls.
				boolean hasStartCoverage =
						legacyStartStatuses.contains(Integer.valueOf(3))
								|| legacyStartStatuses.contains(Integer.valueOf(2))
								|| legacyStartStatuses.contains(Integer.valueOf(1));

				ArrayList signalingEnds = legacyEndStatuses;

				boolean hasEndCoverage =
						signalingEnds.contains(Integer.valueOf(2))
								|| signalingEnds.contains(Integer.valueOf(1));

				if (!hasStartCoverage && !hasEndCoverage)
				{
					kpiQueryFail = 2;
				}
			}

			return kpiQueryFail;
		}

		return 1;
	}

	int getRssi(EQRadioKpiPart radio)
	{
		// Prefers the protocol RSSI in dBm, then the served signal, and otherwise returns 0. For
		// example, a null RSSI with a served signal of -95 gives -95.
		int result = 0;

		if (radio.getProtoRssiDbm() != null)
		{
			result = radio.getProtoRssiDbm();
		}
		else if (radio.getProtoServedSignal() != null)
		{
			result = radio.getProtoServedSignal().intValue();
		}

		return result;
	}

	public int evaluate(VoiceCoverageEvaluator configAtStart, EQVoiceKpi voiceKpi, PingScheduler mPing, ArrayList startStates, boolean callEnded, ArrayList proximityEndStates, ArrayList voiceRsrpEndStates)
	{
		int result = 1;

		switch (type)
		{
			case 1:
				Integer otCriterion = null;

				if (configAtStart != null)
				{
					// CAF_MAX_QUALIFY_TIME comes from the configuration active at call start;
					// without that configuration the classifier receives null.
					otCriterion = configAtStart.getConfigInt("CAF_MAX_QUALIFY_TIME");
				}

				int outgoingClassification = rules.classifyOutgoingCall(voiceKpi, otCriterion);
				int endOfCallClassification = rules.classifyByCoverageEnd(voiceKpi, configAtStart, callEnded);
				Log2.info("V3D-EQ-VOICE-SLM", "Start Netstate status = " + outgoingClassification + ", End coverage status = " + endOfCallClassification);
				// The outgoing classification wins only when it is 2. For example, outgoing 2 with
				// end 3 gives 2, while outgoing 1 with end 3 gives 3.
				result = outgoingClassification == 2 ? 2 : endOfCallClassification;
				break;

			case 2:
				if (mPing != null)
				{
					// Holds for a 3G end bearer, or for a 4G end bearer when the ping scheduler
					// reports both a success and consecutive failures. With no scheduler the
					// result stays 1.
					if (voiceKpi.getTechnologyEnd().getTechnologyBearer().getGeneration() == EQNetworkGeneration.NORM_3G
							|| voiceKpi.getTechnologyEnd().getTechnologyBearer().getGeneration() == EQNetworkGeneration.NORM_4G &&
							mPing.hasSuccessfulPing() && mPing.hasConsecutiveFailures())
					{
						// A call still in progress gets 3; an ended call is classified by qualify
						// time against the start configuration. Rules 3 and 4 follow the same
						// split.
						if (!callEnded)
						{
							result = 3;
						}
						else
						{
							result = rules.classifyByCafQualifyTime(voiceKpi, configAtStart);
						}
					}
				}
				break;

			case 3:
				// Any one of the three radio checks firing is enough.
				if (isTwoG(voiceKpi) || isThreeG(voiceKpi) || isFourG(voiceKpi))
				{
					if (!callEnded)
					{
						result = 3;
					}
					else
					{
						result = rules.classifyByCafQualifyTime(voiceKpi, configAtStart);
					}
				}
				break;

			case 4:
				// Fires only when the first start state is Integer.MAX_VALUE; a null or empty list
				// keeps 1.
				if (voiceKpi != null && startStates != null && startStates.size() > 0
						&& ((Integer) startStates.get(0)).intValue() == Integer.MAX_VALUE)
				{
					if (!callEnded)
					{
						result = 3;
					}
					else
					{
						result = rules.classifyByCafQualifyTime(voiceKpi, configAtStart);
					}
				}
				break;

			case 6:
				// For example, with CALL_DURATION_MAX set to "5000", a 4G call never counted as
				// connected but with an outgoing connected time of 1200 gives 2. A time of 0 or
				// 5000 does not fire.
				if (voiceKpi != null && voiceKpi.getVoiceKpiPart().getConnectedTimeAgg() <= 0
						&& voiceKpi.getTechnologyEnd().getTechnologyBearer().getGeneration() == EQNetworkGeneration.NORM_4G
						&& voiceKpi.getVoiceKpiPart().getOutConnectedTime() > 0
						&& voiceKpi.getVoiceKpiPart().getOutConnectedTime() < getConfigInt("CALL_DURATION_MAX"))
				{
					result = 2;
				}
				break;

			case 8:
				// Mutates the KPI: a covered call whose end generation became unknown, after a
				// known start generation, is recorded as GPRS on both the end bearer and the end
				// radio. The status stays 1 either way.
				if (voiceKpi.getRadioInfoEnd().isUnderCoverage()
						&& voiceKpi.getTechnologyEnd().getTechnologyBearer().getGeneration() == EQNetworkGeneration.UNKNOWN
						&& voiceKpi.getTechnologyStart().getTechnologyBearer().getGeneration() != EQNetworkGeneration.UNKNOWN)
				{
					Log2.debug("V3D-EQ-VOICE-SLM", "Force 2G network in radio end");
					voiceKpi.getTechnologyEnd().setTechnologyBearer(EQNetworkType.GPRS);
					voiceKpi.getRadioInfoEnd().setTechnology(EQNetworkType.GPRS);
				}
				result = 1;
				break;

			case 9:
				// Proximity and RSRP end states are merged into one list ordered by timestamp
				// before the check.
				ArrayList wifiStates = mergeLists(proximityEndStates, voiceRsrpEndStates);
				NetworkStateChecker qualityChecker = new NetworkStateChecker();
				if (qualityChecker.hasVowifiToCircuitSwitch(wifiStates))
				{
					result = 3;
				}
				break;

			case 10:
				ArrayList combined = mergeLists(proximityEndStates, voiceRsrpEndStates);
				qualityChecker = new NetworkStateChecker();
				// Rule 10 also needs an SSID change in the same merged list, and rule 13 needs a
				// disabled device.
				if (qualityChecker.hasVowifiToCircuitSwitch(combined)
						&& qualityChecker.hasSsidChange(combined))
				{
					result = 3;
				}
				break;

			case 13:
				ArrayList fullList = mergeLists(proximityEndStates, voiceRsrpEndStates);

				qualityChecker = new NetworkStateChecker();
				if (qualityChecker.hasVowifiToCircuitSwitch(fullList) && qualityChecker.hasDisabledDevice(fullList))
				{
					result = 3;
				}
				break;

			default:
				// Any other type, including 5, gives 1; rule 5 is handled by evaluateOutgoing.
				result = 1;
				break;
		}

		return result;
	}

	public String getConfig(String key)
	{
		return (String) config.get(key);
	}

	boolean isTwoG(EQVoiceKpi voiceKpi)
	{
		// True for a 2G end bearer whose end RSSI, or whose first RSSI after hangup when that
		// reading exists, is at or below 2G_RSSI_LEVEL.
		return voiceKpi.getTechnologyEnd().getTechnologyBearer().getGeneration() == EQNetworkGeneration.NORM_2G
				&& (voiceKpi.getRadioInfoEnd().getRssiDbm() <= (getConfigInt("2G_RSSI_LEVEL")) ||
				voiceKpi.getVoiceKpiPart().getFirstRadioAfterHangup() != null &&
						voiceKpi.getVoiceKpiPart().getFirstRadioAfterHangup().getRssiDbm() <= (getConfigInt("2G_RSSI_LEVEL")));
	}

	public boolean isSameConfig(VoiceCoverageEvaluator other)
	{
		// Requires the same rule number and equal configuration maps, so a distinct evaluator with
		// the same content counts as the same.
		return (type == other.type && config.equals(other.config));
	}

	public Integer getConfigInt(String key)
	{
		Integer result;
		try
		{
			// A missing key or non-numeric text gives null, because Integer.valueOf throws
			// NumberFormatException for both. For example, "-90" gives -90 and "abc" gives null.
			result = Integer.valueOf((String) config.get(key));
		}
		catch (NumberFormatException e)
		{
			result = null;
		}
		return result;
	}

	boolean isThreeG(EQVoiceKpi voiceKpi)
	{
		return (voiceKpi.getTechnologyEnd().getTechnologyBearer().getGeneration() == EQNetworkGeneration.NORM_3G
				&& voiceKpi.getRadioInfoEnd().getRssiDbm() <= (getConfigInt("3G_RSSI_LEVEL")) ||
				voiceKpi.getVoiceKpiPart().getFirstRadioAfterHangup() != null &&
						voiceKpi.getVoiceKpiPart().getFirstRadioAfterHangup().getRssiDbm() <= (getConfigInt("3G_RSSI_LEVEL")));
	}

	boolean isFourG(EQVoiceKpi voiceKpi)
	{
		// Uses getRssi, so the protocol RSSI is preferred over the served signal, and compares the
		// result against 4G_RSSI_LEVEL.
		return voiceKpi.getTechnologyEnd().getTechnologyBearer().getGeneration() == EQNetworkGeneration.NORM_4G
				&& getRssi(voiceKpi.getRadioInfoEnd()) <= (getConfigInt("4G_RSSI_LEVEL")) ||
				voiceKpi.getVoiceKpiPart().getFirstRadioAfterHangup() != null &&
						getRssi(voiceKpi.getVoiceKpiPart().getFirstRadioAfterHangup()) <= (getConfigInt("4G_RSSI_LEVEL"));
	}
}
