/*
 * Holds, as one shared constant, the column headers of a per-connection KPI record, with each
 * entry's trailing comment giving its position. The array has 97 names, indexed 0 through 96. Any
 * code that reads a column by number depends on this exact order. The headers include identity
 * fields such as TYPE, PID and DATE, TCP segment and retransmission counters, round-trip, jitter
 * and window statistics, geo-IP fields, resource-use fields, and status fields at the end.
 */
package app.kpi3;

public interface KpiColumns2 {

    /**
     * Positions are fixed: inserting or removing a name shifts every later index, so each trailing
     * index comment and any numeric lookup must change with it. Percentile names come in
     * consecutive 10/50/90 triples; for example, the RTT percentiles sit at 46, 47 and 48. The RCA
     * percent fields sit at 36 to 40 and the RCA_CAUSE fields at 72 to 74, apart from the
     * percentile block.
     */
    String[] COLUMNS = {

            "TYPE",             // 0
            "PID",              // 1
            "DATE",             // 2
            "DA_SID",           // 3
            "TEST",             // 4
            "VOLUME_B",         // 5
            "IP_SRC:PORT_SRC",  // 6
            "IP_DST:PORT_DST",  // 7
            "TCP_CONG",         // 8
            "TIME_ELAPSED_MS",  // 9
            "THROUGHPUT_KBPS",  // 10
            "#SEG",             // 11
            "#ACK",             // 12
            "#RETRANS",         // 13
            "#RETRANS_SACK",    // 14
            "#RETRANS_RTO",     // 15
            "GEOIP_AS",         // 16
            "GEOIP_COUNTRY",    // 17
            "GEOIP_CITY",       // 18
            "USER_AGENT",       // 19
            "HOST",             // 20
            "TCP_OPTIONS",      // 21
            "INIT_RWIN_B",      // 22
            "MAX_RWIN_B",       // 23
            "NB_RTT",           // 24
            "RTT_MIN_MS",       // 25
            "RTT_AVG_MS",       // 26
            "RTT_MAX_MS",       // 27
            "JITTER_MIN_MS",    // 28
            "JITTER_AVG_MS",    // 29
            "JITTER_MAX_MS",    // 30
            "NB_SYN",           // 31
            "NB_SYNACK",        // 32
            "DA_UID",           // 33
            "DA_GROUP_ID",      // 34
            "DA_CELL",          // 35
            "RCA_RWIN_PERCENT", // 36
            "RCA_CONGESTION_PERCENT",   //37
            "RCA_STALL_PERCENT",        //38
            "RCA_RETRANS_PERCENT",      //39
            "RCA_CWND_PERCENT",         //40
            "TARGET_RTT_MS",            // 41
            "ACHIEVABLE_THROUGHPUT_KBPS",   //42
            "PERCENTILE10_THROUGHPUT_KBPS", //43
            "PERCENTILE50_THROUGHPUT_KBPS", //44
            "PERCENTILE90_THROUGHPUT_KBPS", //45
            "PERCENTILE10_RTT_MS",          //46
            "PERCENTILE50_RTT_MS",          //47
            "PERCENTILE90_RTT_MS",          //48
            "PERCENTILE10_RWIN_B",          //49
            "PERCENTILE50_RWIN_B",          //50
            "PERCENTILE90_RWIN_B",          //51
            "PERCENTILE10_BIF_B",           //52
            "PERCENTILE50_BIF_B",           //53
            "PERCENTILE90_BIF_B",           //54
            "PERCENTILE10_INTERACK_MS",     //55
            "PERCENTILE50_INTERACK_MS",     //56
            "PERCENTILE90_INTERACK_MS",     //57
            "SCORE",                    // 58
            "#JITTER_BUFFER_UNDERRUN",  //59
            "#JITTER_BUFFER_OVERFLOW",  //60
            "#THREADS",                 // 61
            "TID",                      // 62
            "MEM_PERCENT",              // 63
            "CPU_PERCENT",              // 64
            "NET_THROUGHPUT_RX_KBPS",   //65
            "NET_THROUGHPUT_TX_KBPS",   //66
            "#TESTS",                   // 67
            "WD_PERCENT",               // 68
            "VAR_PERCENT",              // 69
            "TCP_STATE",                // 70
            "TCP_CA_STATE",             // 71
            "RCA_CAUSE_1",              // 72
            "RCA_CAUSE_2",              // 73
            "RCA_CAUSE_3",              // 74
            "RETRANS_PERCENT",          // 75
            "PERCENTILE10_BURSTUL_SNT_B",  //76
            "PERCENTILE50_BURSTUL_SNT_B",  //77
            "PERCENTILE90_BURSTUL_SNT_B",  //78
            "PERCENTILE10_BURSTUL_RCV_B",  //79
            "PERCENTILE50_BURSTUL_RCV_B",  //80
            "PERCENTILE90_BURSTUL_RCV_B",  //81
            "PERCENTILE10_BURSTDL_SNT_B",  //82
            "PERCENTILE50_BURSTDL_SNT_B",  //83
            "PERCENTILE90_BURSTDL_SNT_B",  //84
            "PERCENTILE10_SCORE",          //85
            "PERCENTILE50_SCORE",          //86
            "PERCENTILE90_SCORE",          //87
            "LISTEN_BACKLOG",              //88
            "RTT_SYNACK_MS",               //89
            "SSL_DELAY_MS",                //90
            "TIME_TO_SERVICE_MS",           //91
            "SYN_SOCKETS",                  //92
            "SOCKETS",                      //93
            "CLOSE_SOCKETS",                //94
            "STATUS",                       //95
            "STATUS_CAUSE"                  //96

    };
}
