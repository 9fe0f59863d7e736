/*
 * Converts between enum values of the radio, network, SIM, GPS and activity models and the integer
 * or string codes used to store them. Most conversions come in pairs, such as toGpsState with
 * gpsStateToCode or generationToCode with generationFromCode, sharing one numbering, so changing a
 * number in one method needs the same change in its counterpart. The top-level encoders return
 * null for a null argument, while the decoders fall back to an UNKNOWN constant, to null or to 0
 * for codes they do not list. The nested mappers hold the network-generation and RAT conversions.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.model.DataStatus;
import com.v3d.android.library.radio.radio.model.NetworkStatus;
import technology.ProtoTechnologyBearer;
import com.v3d.equalcore.external.manager.result.enums.EQDataStatus;
import com.v3d.equalcore.external.manager.result.enums.EQWiFiStatus;
import com.v3d.equalcore.external.manager.result.enums.EQSimStatus;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkGeneration;
import com.v3d.equalcore.internal.kpi.enums.EQActivityType;
import activity.ActivityInformation;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;

/**
 * Стандартные контейнеры с таблицами преобразования enum в другие представления.
 *
 */
public abstract class EnumMappers {
    /**
     * Преобразование целочисленого значения в DslType.
     *
     * @param code Целочисленное представление
     * @return Представление в виде DslType
     */
    public static NetworkStateEnums.DslType toDslType(int code) {
        // Inverse of dslTypeToCode: 50, 51, 52, 60, 61 and 70 are decoded, and any other code,
        // including the 0 that dslTypeToCode gives for unlisted types, becomes UNKNOWN. Because
        // XDSL and FTTLA share codes with ADSL and FTTH, they come back as ADSL and FTTH.
        switch (code) {
            case 50:
                return NetworkStateEnums.DslType.ADSL;
            case 51:
                return NetworkStateEnums.DslType.ADSL2;
            case 52:
                return NetworkStateEnums.DslType.ADSL2PLUS;
            case 60:
                return NetworkStateEnums.DslType.VDSL;
            case 61:
                return NetworkStateEnums.DslType.VDSL2;
            case 70:
                return NetworkStateEnums.DslType.FTTH;
            default:
                return NetworkStateEnums.DslType.UNKNOWN;
        }
    }

    /**
     * Преобразование enum мобильного подключения в целочисленое представление.
     *
     * @param state Значение перечисления
     * @return Целочисленное представление
     */
    public static Integer connectionStateToCode(EQDataStatus state) {
        if (state == null) {
            return null;
        }
        // Codes 0 to 6 follow the listed order; a constant not named here maps to -1, which keeps
        // it distinct from UNKNOWN at 0.
        switch (state) {
            case UNKNOWN:
                return 0;
            case CONNECTING:
                return 1;
            case CONNECTED:
                return 2;
            case SUSPENDED:
                return 3;
            case DISCONNECTING:
                return 4;
            case DISCONNECTED:
                return 5;
            case DISABLED_BY_USER:
                return 6;
            default:
                return -1;
        }
    }

    /**
     * Преобразование enum подключения GPS в целочисленое представление.
     *
     * @param state Значение перечисления
     * @return Целочисленное представление
     */
    public static Integer gpsStateToCode(NetworkStateEnums.GpsState state) {
        if (state == null) {
            return null;
        }
        // Codes 6 and 7 are not used, so toGpsState turns them into UNKNOWN; NOT_AVAILABLE has no
        // case here and falls to -1, which toGpsState maps back to NOT_AVAILABLE, so that value
        // survives a round trip.
        switch (state) {
            case UNKNOWN:
                return 0;
            case DISABLE_BY_USER:
                return 1;
            case DISABLE_BY_OS:
                return 2;
            case DISABLE_BY_SERVER:
                return 3;
            case SUCCESS:
                return 4;
            case ERROR:
                return 5;
            case GPS_ONLY:
                return 8;
            case NETWORK_ONLY:
                return 9;
            case BOTH:
                return 10;
            default:
                return -1;
        }
    }

    /**
     * Преобразование enum подключения сети в целочисленое представление.
     * @param state Значение перечисления
     * @return Целочисленное представление
     */
    public static Integer serviceStateToCode(NetworkStatus state) {
        if (state == null) {
            return null;
        }
        // The roaming states get separate codes, 7 for international, 9 for national and 10 for
        // plain ROAMING; constants without a case give -1.
        switch (state) {
            case UNKNOWN:
                return 0;
            case NO_SERVICE:
                return 1;
            case EMERGENCY_ONLY:
                return 2;
            case SEARCHING:
                return 3;
            case BUSY:
                return 4;
            case HOME_NETWORK:
                return 5;
            case DENIED:
                return 6;
            case ROAMING_INTERNATIONAL:
                return 7;
            case AIRPLANE:
                return 8;
            case ROAMING_NATIONAL:
                return 9;
            case ROAMING:
                return 10;
            default:
                return -1;
        }
    }

    /**
     * Преобразование enum sim в целочисленое представление.
     *
     * @param state Значение перечисления
     * @return Целочисленное представление
     */
    public static Integer simStateToCode(EQSimStatus state) {
        if (state == null) {
            return null;
        }
        // UNKNOWN is 0 and READY is 5, with the absent, locked, PIN and PUK states between them;
        // -1 marks a constant without a case.
        switch (state) {
            case UNKNOWN:
                return 0;
            case ABSENT:
                return 1;
            case NETWORK_LOCKED:
                return 2;
            case PIN_REQUIRE:
                return 3;
            case PUK_REQUIRE:
                return 4;
            case READY:
                return 5;
            default:
                return -1;
        }
    }

    /**
     * Преобразование DslType в целочисленое представление.
     *
     * @param type Значение перечисления
     * @return Целочисленное представление
     */
    public static Integer dslTypeToCode(NetworkStateEnums.DslType type) {
        if (type == null) {
            return null;
        }
        // Unlike the other encoders here, an unlisted type yields 0 rather than -1, and 0 decodes
        // to UNKNOWN in toDslType. Two pairs share a code, XDSL with ADSL at 50 and FTTH with
        // FTTLA at 70, so that distinction is lost once stored.
        switch (type) {
            case XDSL:
            case ADSL:
                return 50;
            case ADSL2:
                return 51;
            case ADSL2PLUS:
                return 52;
            case VDSL:
                return 60;
            case VDSL2:
                return 61;
            case FTTH:
            case FTTLA:
                return 70;
            default:
                return 0;
        }
    }

    /**
     * Преобразование enum состояния коннекта в целочисленое представление.
     *
     * @param state Значение перечисления
     * @return Целочисленное представление
     */
    public static Integer dataStateToCode(EQWiFiStatus state) {
        if (state == null) {
            return null;
        }
        // Encodes an EQWiFiStatus with codes 0 to 4; constants without a case give -1.
        switch (state) {
            case UNKNOWN:
                return 0;
            case DISABLED:
                return 1;
            case SEARCHING:
                return 2;
            case CONNECTED:
                return 3;
            case DISCONNECTED:
                return 4;
            default:
                return -1;
        }
    }

    /**
     * Преобразование целочисленого значения в LocationSource.
     *
     * @param code Целочисленное представление
     * @return Представление в виде LocationSource
     */
    public static NetworkStateEnums.LocationSource toLocationSource(int code) {
        // Unlike toDslType and toGpsState, a code outside 0 to 6 returns null instead of UNKNOWN,
        // so callers must check the result for null.
        switch (code) {
            case 0:
                return NetworkStateEnums.LocationSource.UNKNOWN;
            case 1:
                return NetworkStateEnums.LocationSource.NETWORK;
            case 2:
                return NetworkStateEnums.LocationSource.GPS;
            case 3:
                return NetworkStateEnums.LocationSource.GPS_ASSISTED;
            case 4:
                return NetworkStateEnums.LocationSource.USER;
            case 5:
                return NetworkStateEnums.LocationSource.CELLREF;
            case 6:
                return NetworkStateEnums.LocationSource.FUSED;
            default:
                return null;
        }
    }

    /**
     * Преобразование целочисленого значения в GpsState.
     *
     * @param code Целочисленное представление
     * @return Представление в виде GpsState
     */
    public static NetworkStateEnums.GpsState toGpsState(int code) {
        // Reverses gpsStateToCode, with -1 decoded to NOT_AVAILABLE; 6, 7 and any other unlisted
        // code fall back to UNKNOWN, the same result as 0.
        switch (code) {
            case -1:
                return NetworkStateEnums.GpsState.NOT_AVAILABLE;
            case 0:
                return NetworkStateEnums.GpsState.UNKNOWN;
            case 1:
                return NetworkStateEnums.GpsState.DISABLE_BY_USER;
            case 2:
                return NetworkStateEnums.GpsState.DISABLE_BY_OS;
            case 3:
                return NetworkStateEnums.GpsState.DISABLE_BY_SERVER;
            case 4:
                return NetworkStateEnums.GpsState.SUCCESS;
            case 5:
                return NetworkStateEnums.GpsState.ERROR;
            case 8:
                return NetworkStateEnums.GpsState.GPS_ONLY;
            case 9:
                return NetworkStateEnums.GpsState.NETWORK_ONLY;
            case 10:
                return NetworkStateEnums.GpsState.BOTH;
            default:
                return NetworkStateEnums.GpsState.UNKNOWN;
        }
    }


    /**
     * Преобразование типа обнаруженной активности в EQActivityType.
     */
    public static abstract class ActivityTypeMapper {

        public static EQActivityType toActivityType(ActivityInformation.ActivityType event) {
            // Switching on a null event throws NullPointerException. ON_BICYCLE becomes
            // IN_BICYCLE, the other listed names keep their spelling, and any constant without a
            // case becomes UNKNOWN.
            switch (event) {
                case IN_VEHICLE:
                    return EQActivityType.IN_VEHICLE;
                case ON_BICYCLE:
                    return EQActivityType.IN_BICYCLE;
                case ON_FOOT:
                    return EQActivityType.ON_FOOT;
                case STILL:
                    return EQActivityType.STILL;
                case TILTING:
                    return EQActivityType.TILTING;
                case WALKING:
                    return EQActivityType.WALKING;
                case RUNNING:
                    return EQActivityType.RUNNING;
                default:
                    return EQActivityType.UNKNOWN;
            }
        }
    }

    /**
     * Преобразование типа сети в целочисленое значение.
     *
     */
    public static abstract class NetworkTypeMapper {
        public static int generationToCode(EQNetworkGeneration generation) {
            // Encodes WIFI as 100 and GSM through 5G as 101, 103, 104, 105 and 106; 102 is not
            // produced, other generations give 0, and a null argument throws NullPointerException.
            // generationFromCode and networkTypeToCode use the same numbers.
            switch (generation) {
                case NORM_GSM:
                    return 101;
                case NORM_2G:
                    return 103;
                case NORM_3G:
                    return 104;
                case NORM_4G:
                    return 105;
                case NORM_5G:
                    return 106;
                case WIFI:
                    return 100;
                default:
                    return 0;
            }
        }

        /**
         * Преобразование строки в NetworkType.
         *
         * @param type Строка с типом сети
         * @return NetworkType тип сети
         */
        public static ProtoTechnologyBearer parseNetworkType(String type) {
            // Matching ignores case, so "4GP" and "4gp" both give NORM_4GP; null or any unlisted
            // string gives UNKNOWN, because equalsIgnoreCase returns false for null.
            if ("2g".equalsIgnoreCase(type)) {
                return ProtoTechnologyBearer.NORM_2G;
            } else if ("2gp".equalsIgnoreCase(type)) {
                return ProtoTechnologyBearer.NORM_2GP;
            } else if ("3g".equalsIgnoreCase(type)) {
                return ProtoTechnologyBearer.NORM_3G;
            } else if ("3gp".equalsIgnoreCase(type)) {
                return ProtoTechnologyBearer.NORM_3GP;
            } else if ("4g".equalsIgnoreCase(type)) {
                return ProtoTechnologyBearer.NORM_4G;
            } else if ("4gp".equalsIgnoreCase(type)) {
                return ProtoTechnologyBearer.NORM_4GP;
            } else if ("5g".equalsIgnoreCase(type)) {
                return ProtoTechnologyBearer.NORM_5G;
            } else if ("wifi".equalsIgnoreCase(type)) {
                return ProtoTechnologyBearer.WIFI;
            } else if ("gsm".equalsIgnoreCase(type)) {
                return ProtoTechnologyBearer.NORM_GSM;
            } else {
                return ProtoTechnologyBearer.UNKNOWN;
            }
        }

        /**
         * Преобразование целочисленого значения в NetworkGeneration.
         *
         * @param code Целочисленное представление
         * @return NetworkGeneration поколение сети
         */
        public static EQNetworkGeneration generationFromCode(int code) {
            // Inverse of generationToCode; 0, 102 and any other unlisted code decode to UNKNOWN.
            switch (code) {
                case 101:
                    return EQNetworkGeneration.NORM_GSM;
                case 103:
                    return EQNetworkGeneration.NORM_2G;
                case 104:
                    return EQNetworkGeneration.NORM_3G;
                case 105:
                    return EQNetworkGeneration.NORM_4G;
                case 106:
                    return EQNetworkGeneration.NORM_5G;
                case 100:
                    return EQNetworkGeneration.WIFI;
                default:
                    return EQNetworkGeneration.UNKNOWN;
            }
        }

        /**
         * Преобразование NetworkType в NetworkGeneration.
         *
         * @param networkType Тип сети
         * @return NetworkGeneration Поколение сети
         */
        public static EQNetworkGeneration networkTypeToGeneration(ProtoTechnologyBearer networkType) {
            // The P variants fold into their base generation, for example NORM_3GP gives NORM_3G,
            // so this step loses that distinction. A null argument throws NullPointerException.
            switch (networkType) {
                case NORM_GSM:
                    return EQNetworkGeneration.NORM_GSM;

                case NORM_2G:
                case NORM_2GP:
                    return EQNetworkGeneration.NORM_2G;

                case NORM_3G:
                case NORM_3GP:
                    return EQNetworkGeneration.NORM_3G;

                case NORM_4G:
                case NORM_4GP:
                    return EQNetworkGeneration.NORM_4G;

                case NORM_5G:
                    return EQNetworkGeneration.NORM_5G;

                case WIFI:
                    return EQNetworkGeneration.WIFI;

                default:
                    return EQNetworkGeneration.UNKNOWN;
            }
        }


        /**
         * Преобразование целочисленого значения в NetworkGeneration или
         * {@link NetworkStateEnums.NetworkGeneration#UNKNOWN UNKOWN} в случае если приведение невозможно.
         *
         * Соответствие значений смотри в {@linkplain EQNetworkType}.
         *
         * @param key Целочисленное представление
         * @return NetworkGeneration или {@link NetworkStateEnums.NetworkGeneration#UNKNOWN}
         * если приведение невозможно
         */
        public static EQNetworkGeneration generationForKey(int key) {
            // Scans EQNetworkType.values() in declaration order and returns the generation of the
            // first constant whose getKey equals key, so when several constants share a key the
            // earliest one wins; no match gives UNKNOWN.
            for (EQNetworkType networkType : EQNetworkType.values()) {
                if (networkType.getKey() == key) {
                    return networkType.getGeneration();
                }
            }
            return EQNetworkGeneration.UNKNOWN;
        }

        /**
         * Преобразование {@linkplain NetworkStateEnums.NetworkGeneration} в {@linkplain EQNetworkType}.
         *
         * Действие обратное {@link RatMapper#eqNetworkTypeToGeneration(EQNetworkType)}
         *
         * @param networkGeneration Поколение
         * @return EQNetworkType или {@link EQNetworkType#UNSUPPORTED} если приведение невозможно
         */
        public static EQNetworkType toEqNetworkType(EQNetworkGeneration networkGeneration) {
            // Picks one representative type per generation, such as EDGE for 2G and UMTS for 3G,
            // so eqNetworkTypeToGeneration of the result returns the same generation; UNKNOWN maps
            // to UNKNOWN and any other generation to UNSUPPORTED.
            switch (networkGeneration) {
                case NORM_GSM:
                    return EQNetworkType.GSM;
                case NORM_2G:
                    return EQNetworkType.EDGE;
                case NORM_3G:
                    return EQNetworkType.UMTS;
                case NORM_4G:
                    return EQNetworkType.LTE;
                case NORM_5G:
                    return EQNetworkType.NR;
                case WIFI:
                    return EQNetworkType.WIFI;
                case UNKNOWN:
                    return EQNetworkType.UNKNOWN;
                default:
                    return EQNetworkType.UNSUPPORTED;
            }
        }


        /**
         * Преобразование в целочисленное значение.
         *
         * @param networkType Тип сети
         * @return Значение или 0 при отсутсвии преобразования.
         */
        public static Integer networkTypeToCode(ProtoTechnologyBearer networkType) {
            // Starts at 0 so that null and unlisted bearers return 0 instead of throwing. For a
            // non-null bearer the code equals generationToCode(networkTypeToGeneration(type));
            // NORM_4GP, for example, gives 105 either way.
            Integer code = 0;

            if (networkType == null) {
                return code;
            }

            switch (networkType) {
                case NORM_GSM:
                    code = 101;
                    break;
                case NORM_2G:
                case NORM_2GP:
                    code = 103;
                    break;
                case NORM_3G:
                case NORM_3GP:
                    code = 104;
                    break;
                case NORM_4G:
                case NORM_4GP:
                    code = 105;
                    break;
                case NORM_5G:
                    code = 106;
                    break;
                case WIFI:
                    code = 100;
                    break;
                default:
                    break;
            }

            return code;
        }
    }

    /**
     * Преобразование типов RAT'а.
     */
    public static abstract class RatMapper {

        /**
         * Преобразование целочисленого значения в RadioType или NULL при невозможности преобразовать.
         *
         * @param code Целочисленное представление
         * @return Тип или NULL
         */
        public static NetworkStateEnums.RadioType toRadioType(int code) {
            // Codes 0 to 16 plus 30, 31 and 80 are decoded; any other value, including the -1 that
            // radioTypeToCode returns for null, gives null.
            switch (code) {
                case 30:
                    return NetworkStateEnums.RadioType.DUAL_CARRIER;
                case 31:
                    return NetworkStateEnums.RadioType.LTE_A;
                case 80:
                    return NetworkStateEnums.RadioType.NR;
                case 0:
                    return NetworkStateEnums.RadioType.UNKNOWN;
                case 1:
                    return NetworkStateEnums.RadioType.GPRS;
                case 2:
                    return NetworkStateEnums.RadioType.EDGE;
                case 3:
                    return NetworkStateEnums.RadioType.UMTS;
                case 4:
                    return NetworkStateEnums.RadioType.CDMA;
                case 5:
                    return NetworkStateEnums.RadioType.EVDO_0;
                case 6:
                    return NetworkStateEnums.RadioType.EVDO_A;
                case 7:
                    return NetworkStateEnums.RadioType._1xRTT;
                case 8:
                    return NetworkStateEnums.RadioType.HSDPA;
                case 9:
                    return NetworkStateEnums.RadioType.HSUPA;
                case 10:
                    return NetworkStateEnums.RadioType.HSPA;
                case 11:
                    return NetworkStateEnums.RadioType.IDEN;
                case 12:
                    return NetworkStateEnums.RadioType.EVDO_B;
                case 13:
                    return NetworkStateEnums.RadioType.LTE;
                case 14:
                    return NetworkStateEnums.RadioType.EHRPD;
                case 15:
                    return NetworkStateEnums.RadioType.HSPAP;
                case 16:
                    return NetworkStateEnums.RadioType.GSM;
                default:
                    return null;
            }
        }

        /**
         * Преобразование в целочисленное значение.
         *
         * @param networkType Тип сети
         * @return Значение или -1 при отсутсвии преобразования.
         */
        public static int radioTypeToCode(NetworkStateEnums.RadioType networkType) {
            // Mirrors toRadioType; -1 marks a null or unlisted type, and toRatCategory turns -1
            // into category 0.
            int code = -1;

            if (networkType == null) {
                return code;
            }

            switch (networkType) {
                case UNKNOWN:
                    code = 0;
                    break;
                case GPRS:
                    code = 1;
                    break;
                case EDGE:
                    code = 2;
                    break;
                case UMTS:
                    code = 3;
                    break;
                case CDMA:
                    code = 4;
                    break;
                case EVDO_0:
                    code = 5;
                    break;
                case EVDO_A:
                    code = 6;
                    break;
                case _1xRTT:
                    code = 7;
                    break;
                case HSDPA:
                    code = 8;
                    break;
                case HSUPA:
                    code = 9;
                    break;
                case HSPA:
                    code = 10;
                    break;
                case IDEN:
                    code = 11;
                    break;
                case EVDO_B:
                    code = 12;
                    break;
                case LTE:
                    code = 13;
                    break;
                case EHRPD:
                    code = 14;
                    break;
                case HSPAP:
                    code = 15;
                    break;
                case GSM:
                    code = 16;
                    break;
                case DUAL_CARRIER:
                    code = 30;
                    break;
                case LTE_A:
                    code = 31;
                    break;
                case NR:
                    code = 80;
                    break;
                default:
                    break;
            }

            return code;
        }

        /**
         * Преобразование EQNetworkType в поколение сети.
         *
         * @param eqNetworkType Тип сети
         * @return Поколение
         */
        public static EQNetworkGeneration eqNetworkTypeToGeneration(EQNetworkType eqNetworkType) {
            // Broad TYPE_ constants and specific technologies map to the same generation: TD_SCDMA
            // and DUAL_CARRIER count as 3G and LTE_A as 4G. Types without a case, such as UNKNOWN
            // or UNSUPPORTED, give UNKNOWN, and a null argument throws NullPointerException.
            switch (eqNetworkType) {
                case GSM:
                case GSM_RAT:
                    return EQNetworkGeneration.NORM_GSM;

                case TYPE_2G:
                case GPRS:
                case EDGE:
                    return EQNetworkGeneration.NORM_2G;

                case TYPE_3G:
                case UMTS:
                case CDMA:
                case EVDO_0:
                case EVDO_A:
                case EVDO_B:
                case _1xRTT:
                case HSUPA:
                case HSDPA:
                case HSPA:
                case IDEN:
                case EHRPD:
                case HSPAP:
                case TD_SCDMA:
                case DUAL_CARRIER:
                    return EQNetworkGeneration.NORM_3G;

                case TYPE_4G:
                case LTE:
                case LTE_A:
                    return EQNetworkGeneration.NORM_4G;

                case TYPE_5G:
                case NR:
                    return EQNetworkGeneration.NORM_5G;

                case WIFI:
                    return EQNetworkGeneration.WIFI;

                default:
                    return EQNetworkGeneration.UNKNOWN;
            }
        }

        /**
         * Преобразование целочисленого значения в категорию RAT.
         *
         * @param code значение
         * @return Значение
         */
        public static int toRatCategory(int code) {
            // Takes codes from radioTypeToCode and groups them: GPRS, EDGE, CDMA, 1xRTT, IDEN and
            // GSM give 1; UMTS, the EVDO and HSPA families, EHRPD and DUAL_CARRIER give 2; LTE and
            // LTE_A give 3; NR gives 4. For example HSPAP is 15 and lands in 2, while 0, -1 and
            // any other value fall through to 0.
            switch (code) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                case 16:
                    return 1;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return 2;
                case 13:
                    return 3;
                case 30: // DUAL_CARRIER
                    return 2;
                case 31: // LTE_A
                    return 3;
                case 80: // NR
                    return 4;
            }
            return 0;
        }
    }
}
