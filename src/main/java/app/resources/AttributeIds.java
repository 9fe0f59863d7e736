/*
 * Holds a table of integer constants and integer arrays as public static fields of one abstract
 * class, with no methods and no logic. The VALUE_ fields are small non-negative numbers from 0 to
 * 73, many of them repeated. The ARRAY_ fields are lists of much larger numbers, and the same
 * number often recurs across several arrays at different positions. Nothing here links a VALUE_
 * number to any array, so any such pairing lives in calling code. All fields are non-final and set
 * once when the class is initialized, so every reader shares the same values and the same array
 * objects.
 */
package app.resources;

/**
 * Declared abstract with no constructor of its own, so it cannot be created with new. Every member
 * is static, so callers reach the fields through the class name. A subclass would only give a
 * second name to the same shared fields, not its own copies.
 */
public abstract class AttributeIds
{
    /**
     * Like every VALUE_ field, this one is public static but not final, so it is not a
     * compile-time constant. The compiler does not inline 3 into callers, the field cannot serve
     * as a switch case label, and an assignment anywhere at runtime changes what every later
     * reader sees.
     */
    public static int VALUE_001 = 3;
    /**
     * 26 starts a rising run carried by later fields: 27 at VALUE_008, 28 at VALUE_015, 29 at
     * VALUE_022 and onward. Yet 26 itself recurs at VALUE_091, VALUE_212 and VALUE_235, so a
     * number alone does not identify one field.
     */
    public static int VALUE_002 = 26;
    /**
     * 11 opens another interleaved run: 12 at VALUE_010, 13 at VALUE_016, 14 at VALUE_024.
     * VALUE_004 starts a third with 15, 16 at VALUE_012 and 17 at VALUE_018. Because several runs
     * are woven together in declaration order, neighbouring fields rarely hold neighbouring
     * numbers, and field order says little about value order.
     */
    public static int VALUE_003 = 11;
    public static int VALUE_004 = 15;
    /**
     * VALUE_005, VALUE_009, VALUE_011, VALUE_019 and VALUE_023 all hold 0. A reverse lookup from a
     * number back to a field name therefore has no single answer, and a map keyed by these values
     * would keep only one of the colliding fields.
     */
    public static int VALUE_005 = 0;
    /**
     * 50 begins the highest run: 51 at VALUE_013, 52 at VALUE_020, 53 at VALUE_027. It rises by
     * one every six to ten fields up to 73 at VALUE_166, the largest value anywhere in the table.
     */
    public static int VALUE_006 = 50;
    public static int VALUE_007 = 4;
    public static int VALUE_008 = 27;
    public static int VALUE_009 = 0;
    public static int VALUE_010 = 12;
    public static int VALUE_011 = 0;
    public static int VALUE_012 = 16;
    public static int VALUE_013 = 51;
    public static int VALUE_014 = 5;
    public static int VALUE_015 = 28;
    public static int VALUE_016 = 13;
    public static int VALUE_017 = 1;
    public static int VALUE_018 = 17;
    public static int VALUE_019 = 0;
    public static int VALUE_020 = 52;
    public static int VALUE_021 = 6;
    public static int VALUE_022 = 29;
    public static int VALUE_023 = 0;
    public static int VALUE_024 = 14;
    public static int VALUE_025 = 18;
    public static int VALUE_026 = 1;
    public static int VALUE_027 = 53;
    public static int VALUE_028 = 7;
    public static int VALUE_029 = 30;
    public static int VALUE_030 = 1;
    public static int VALUE_031 = 15;
    public static int VALUE_032 = 19;
    public static int VALUE_033 = 2;
    public static int VALUE_034 = 54;
    public static int VALUE_035 = 8;
    public static int VALUE_036 = 31;
    public static int VALUE_037 = 16;
    public static int VALUE_038 = 0;
    public static int VALUE_039 = 20;
    public static int VALUE_040 = 3;
    public static int VALUE_041 = 55;
    public static int VALUE_042 = 0;
    public static int VALUE_043 = 9;
    public static int VALUE_044 = 32;
    public static int VALUE_045 = 19;
    public static int VALUE_046 = 1;
    public static int VALUE_047 = 21;
    public static int VALUE_048 = 4;
    public static int VALUE_049 = 56;
    public static int VALUE_050 = 1;
    public static int VALUE_051 = 10;
    public static int VALUE_052 = 33;
    public static int VALUE_053 = 20;
    public static int VALUE_054 = 2;
    public static int VALUE_055 = 0;
    public static int VALUE_056 = 22;
    public static int VALUE_057 = 5;
    public static int VALUE_058 = 57;
    public static int VALUE_059 = 2;
    public static int VALUE_060 = 11;
    public static int VALUE_061 = 34;
    public static int VALUE_062 = 0;
    public static int VALUE_063 = 21;
    public static int VALUE_064 = 23;
    public static int VALUE_065 = 6;
    public static int VALUE_066 = 58;
    public static int VALUE_067 = 3;
    public static int VALUE_068 = 12;
    public static int VALUE_069 = 35;
    public static int VALUE_070 = 1;
    public static int VALUE_071 = 0;
    public static int VALUE_072 = 0;
    public static int VALUE_073 = 24;
    public static int VALUE_074 = 7;
    public static int VALUE_075 = 59;
    public static int VALUE_076 = 4;
    public static int VALUE_077 = 13;
    public static int VALUE_078 = 36;
    public static int VALUE_079 = 2;
    public static int VALUE_080 = 0;
    public static int VALUE_081 = 1;
    public static int VALUE_082 = 1;
    public static int VALUE_083 = 25;
    public static int VALUE_084 = 8;
    public static int VALUE_085 = 60;
    public static int VALUE_086 = 5;
    public static int VALUE_087 = 14;
    public static int VALUE_088 = 37;
    public static int VALUE_089 = 1;
    public static int VALUE_090 = 2;
    public static int VALUE_091 = 26;
    public static int VALUE_092 = 9;
    /**
     * This run climbs to 61 here and next reaches 64 at VALUE_100. No field in the table holds 62
     * or 63, so code that expects every number in the range to appear somewhere will find two
     * gaps.
     */
    public static int VALUE_093 = 61;
    public static int VALUE_094 = 6;
    public static int VALUE_095 = 15;
    /**
     * 39 follows 37 from VALUE_088 in the run that began at 26, so this run passes over 38 at this
     * point. 38 still appears later, at VALUE_305, so the runs are not strictly consecutive in
     * declaration order.
     */
    public static int VALUE_096 = 39;
    public static int VALUE_097 = 2;
    public static int VALUE_098 = 27;
    public static int VALUE_099 = 10;
    public static int VALUE_100 = 64;
    public static int VALUE_101 = 7;
    public static int VALUE_102 = 16;
    public static int VALUE_103 = 40;
    public static int VALUE_104 = 3;
    public static int VALUE_105 = 0;
    public static int VALUE_106 = 28;
    public static int VALUE_107 = 11;
    public static int VALUE_108 = 65;
    public static int VALUE_109 = 8;
    public static int VALUE_110 = 17;
    public static int VALUE_111 = 41;
    public static int VALUE_112 = 0;
    public static int VALUE_113 = 29;
    public static int VALUE_114 = 12;
    public static int VALUE_115 = 66;
    public static int VALUE_116 = 9;
    public static int VALUE_117 = 18;
    /**
     * VALUE_118 and VALUE_119 are adjacent and both hold 1. Equal values can sit side by side, so
     * two fields comparing equal says nothing about which field was read.
     */
    public static int VALUE_118 = 1;
    public static int VALUE_119 = 1;
    public static int VALUE_120 = 13;
    public static int VALUE_121 = 67;
    public static int VALUE_122 = 10;
    public static int VALUE_123 = 19;
    public static int VALUE_124 = 0;
    public static int VALUE_125 = 2;
    public static int VALUE_126 = 2;
    public static int VALUE_127 = 0;
    public static int VALUE_128 = 14;
    public static int VALUE_129 = 68;
    public static int VALUE_130 = 11;
    public static int VALUE_131 = 20;
    public static int VALUE_132 = 1;
    public static int VALUE_133 = 3;
    public static int VALUE_134 = 3;
    public static int VALUE_135 = 0;
    public static int VALUE_136 = 15;
    public static int VALUE_137 = 69;
    public static int VALUE_138 = 12;
    public static int VALUE_139 = 21;
    public static int VALUE_140 = 2;
    public static int VALUE_141 = 4;
    public static int VALUE_142 = 4;
    public static int VALUE_143 = 1;
    public static int VALUE_144 = 16;
    public static int VALUE_145 = 70;
    public static int VALUE_146 = 13;
    public static int VALUE_147 = 23;
    public static int VALUE_148 = 3;
    public static int VALUE_149 = 5;
    public static int VALUE_150 = 2;
    public static int VALUE_151 = 17;
    public static int VALUE_152 = 71;
    public static int VALUE_153 = 14;
    public static int VALUE_154 = 4;
    public static int VALUE_155 = 7;
    public static int VALUE_156 = 0;
    public static int VALUE_157 = 3;
    public static int VALUE_158 = 18;
    public static int VALUE_159 = 72;
    public static int VALUE_160 = 15;
    public static int VALUE_161 = 5;
    public static int VALUE_162 = 8;
    public static int VALUE_163 = 1;
    public static int VALUE_164 = 4;
    public static int VALUE_165 = 19;
    public static int VALUE_166 = 73;
    public static int VALUE_167 = 16;
    public static int VALUE_168 = 6;
    public static int VALUE_169 = 9;
    public static int VALUE_170 = 2;
    public static int VALUE_171 = 5;
    public static int VALUE_172 = 20;
    public static int VALUE_173 = 17;
    public static int VALUE_174 = 10;
    public static int VALUE_175 = 3;
    public static int VALUE_176 = 6;
    public static int VALUE_177 = 21;
    /**
     * VALUE_178, VALUE_180 and VALUE_181 all hold 0 within three fields of each other. Zero keeps
     * recurring to the end of the list, as it does near the start.
     */
    public static int VALUE_178 = 0;
    public static int VALUE_179 = 18;
    public static int VALUE_180 = 0;
    public static int VALUE_181 = 0;
    public static int VALUE_182 = 4;
    public static int VALUE_183 = 7;
    public static int VALUE_184 = 22;
    public static int VALUE_185 = 1;
    public static int VALUE_186 = 19;
    public static int VALUE_187 = 1;
    public static int VALUE_188 = 0;
    public static int VALUE_189 = 5;
    public static int VALUE_190 = 8;
    public static int VALUE_191 = 23;
    public static int VALUE_192 = 2;
    public static int VALUE_193 = 20;
    public static int VALUE_194 = 2;
    public static int VALUE_195 = 0;
    public static int VALUE_196 = 1;
    public static int VALUE_197 = 6;
    public static int VALUE_198 = 9;
    public static int VALUE_199 = 24;
    public static int VALUE_200 = 21;
    public static int VALUE_201 = 0;
    public static int VALUE_202 = 1;
    public static int VALUE_203 = 2;
    public static int VALUE_204 = 7;
    public static int VALUE_205 = 25;
    public static int VALUE_206 = 22;
    public static int VALUE_207 = 1;
    public static int VALUE_208 = 0;
    public static int VALUE_209 = 2;
    public static int VALUE_210 = 3;
    public static int VALUE_211 = 8;
    public static int VALUE_212 = 26;
    public static int VALUE_213 = 0;
    public static int VALUE_214 = 23;
    public static int VALUE_215 = 3;
    public static int VALUE_216 = 1;
    public static int VALUE_217 = 4;
    public static int VALUE_218 = 0;
    public static int VALUE_219 = 9;
    public static int VALUE_220 = 27;
    public static int VALUE_221 = 1;
    public static int VALUE_222 = 24;
    public static int VALUE_223 = 4;
    public static int VALUE_224 = 5;
    public static int VALUE_225 = 1;
    public static int VALUE_226 = 28;
    public static int VALUE_227 = 2;
    public static int VALUE_228 = 25;
    public static int VALUE_229 = 5;
    public static int VALUE_230 = 0;
    public static int VALUE_231 = 6;
    public static int VALUE_232 = 2;
    public static int VALUE_233 = 29;
    public static int VALUE_234 = 3;
    public static int VALUE_235 = 26;
    public static int VALUE_236 = 6;
    public static int VALUE_237 = 1;
    public static int VALUE_238 = 7;
    public static int VALUE_239 = 3;
    public static int VALUE_240 = 2;
    public static int VALUE_241 = 30;
    public static int VALUE_242 = 4;
    public static int VALUE_243 = 7;
    public static int VALUE_244 = 2;
    public static int VALUE_245 = 0;
    public static int VALUE_246 = 8;
    public static int VALUE_247 = 4;
    public static int VALUE_248 = 3;
    public static int VALUE_249 = 31;
    public static int VALUE_250 = 5;
    public static int VALUE_251 = 1;
    public static int VALUE_252 = 8;
    public static int VALUE_253 = 1;
    public static int VALUE_254 = 9;
    public static int VALUE_255 = 4;
    public static int VALUE_256 = 0;
    public static int VALUE_257 = 32;
    public static int VALUE_258 = 6;
    public static int VALUE_259 = 2;
    public static int VALUE_260 = 9;
    public static int VALUE_261 = 2;
    public static int VALUE_262 = 0;
    public static int VALUE_263 = 5;
    public static int VALUE_264 = 33;
    public static int VALUE_265 = 7;
    public static int VALUE_266 = 3;
    public static int VALUE_267 = 10;
    public static int VALUE_268 = 3;
    public static int VALUE_269 = 1;
    public static int VALUE_270 = 6;
    public static int VALUE_271 = 34;
    public static int VALUE_272 = 8;
    public static int VALUE_273 = 0;
    public static int VALUE_274 = 4;
    public static int VALUE_275 = 11;
    public static int VALUE_276 = 4;
    public static int VALUE_277 = 0;
    public static int VALUE_278 = 2;
    public static int VALUE_279 = 35;
    public static int VALUE_280 = 1;
    public static int VALUE_281 = 5;
    public static int VALUE_282 = 12;
    public static int VALUE_283 = 5;
    public static int VALUE_284 = 1;
    public static int VALUE_285 = 3;
    public static int VALUE_286 = 0;
    public static int VALUE_287 = 0;
    public static int VALUE_288 = 36;
    public static int VALUE_289 = 2;
    public static int VALUE_290 = 6;
    public static int VALUE_291 = 13;
    public static int VALUE_292 = 6;
    public static int VALUE_293 = 2;
    public static int VALUE_294 = 4;
    public static int VALUE_295 = 2;
    public static int VALUE_296 = 1;
    public static int VALUE_297 = 37;
    public static int VALUE_298 = 3;
    public static int VALUE_299 = 7;
    public static int VALUE_300 = 14;
    public static int VALUE_301 = 3;
    public static int VALUE_302 = 5;
    public static int VALUE_303 = 3;
    public static int VALUE_304 = 2;
    public static int VALUE_305 = 38;
    public static int VALUE_306 = 4;
    public static int VALUE_307 = 8;
    public static int VALUE_308 = 15;
    public static int VALUE_309 = 0;
    public static int VALUE_310 = 4;
    public static int VALUE_311 = 6;
    public static int VALUE_312 = 4;
    public static int VALUE_313 = 3;
    public static int VALUE_314 = 39;
    public static int VALUE_315 = 5;
    public static int VALUE_316 = 9;
    public static int VALUE_317 = 16;
    public static int VALUE_318 = 1;
    public static int VALUE_319 = 6;
    public static int VALUE_320 = 7;
    public static int VALUE_321 = 5;
    public static int VALUE_322 = 4;
    public static int VALUE_323 = 40;
    public static int VALUE_324 = 6;
    public static int VALUE_325 = 17;
    public static int VALUE_326 = 2;
    public static int VALUE_327 = 7;
    public static int VALUE_328 = 8;
    public static int VALUE_329 = 6;
    public static int VALUE_330 = 5;
    public static int VALUE_331 = 41;
    public static int VALUE_332 = 7;
    public static int VALUE_333 = 18;
    public static int VALUE_334 = 3;
    public static int VALUE_335 = 8;
    public static int VALUE_336 = 9;
    public static int VALUE_337 = 7;
    public static int VALUE_338 = 6;
    public static int VALUE_339 = 42;
    public static int VALUE_340 = 8;
    public static int VALUE_341 = 0;
    public static int VALUE_342 = 19;
    public static int VALUE_343 = 4;
    public static int VALUE_344 = 9;
    public static int VALUE_345 = 10;
    public static int VALUE_346 = 8;
    public static int VALUE_347 = 7;
    public static int VALUE_348 = 43;
    public static int VALUE_349 = 1;
    public static int VALUE_350 = 20;
    public static int VALUE_351 = 5;
    public static int VALUE_352 = 10;
    public static int VALUE_353 = 11;
    public static int VALUE_354 = 9;
    public static int VALUE_355 = 8;
    public static int VALUE_356 = 44;
    public static int VALUE_357 = 2;
    public static int VALUE_358 = 21;
    public static int VALUE_359 = 6;
    public static int VALUE_360 = 12;
    public static int VALUE_361 = 10;
    public static int VALUE_362 = 9;
    public static int VALUE_363 = 45;
    public static int VALUE_364 = 0;
    public static int VALUE_365 = 22;
    public static int VALUE_366 = 7;
    public static int VALUE_367 = 13;
    public static int VALUE_368 = 11;
    public static int VALUE_369 = 10;
    public static int VALUE_370 = 46;
    public static int VALUE_371 = 1;
    public static int VALUE_372 = 0;
    public static int VALUE_373 = 23;
    public static int VALUE_374 = 0;
    public static int VALUE_375 = 8;
    public static int VALUE_376 = 14;
    public static int VALUE_377 = 12;
    public static int VALUE_378 = 12;
    public static int VALUE_379 = 47;
    public static int VALUE_380 = 2;
    public static int VALUE_381 = 1;
    public static int VALUE_382 = 24;
    public static int VALUE_383 = 1;
    public static int VALUE_384 = 9;
    public static int VALUE_385 = 0;
    public static int VALUE_386 = 15;
    public static int VALUE_387 = 13;
    public static int VALUE_388 = 14;
    public static int VALUE_389 = 48;
    /**
     * The list closes here with 49. In all, 395 fields share 72 distinct numbers (0 to 73 without
     * 62 and 63), so on average each number is held by about five fields.
     */
    public static int VALUE_390 = 2;
    public static int VALUE_391 = 25;
    public static int VALUE_392 = 10;
    public static int VALUE_393 = 1;
    public static int VALUE_394 = 14;
    public static int VALUE_395 = 49;
    /**
     * Like every ARRAY_ field, this array is public static and non-final. Both the reference and
     * each element can be overwritten by any code, and all readers see the change because they
     * share this one object. ARRAY_01 has 29 elements, so valid indexes run from 0 to 28, and 29
     * or more throws ArrayIndexOutOfBoundsException. Its elements ascend, so Arrays.binarySearch
     * works on it: searching for 2130969037 returns 12.
     */
    public static int[] ARRAY_01 = { 2130968668, 2130968676, 2130968677, 2130968927, 2130968928, 2130968929, 2130968930,
                                     2130968931, 2130968932, 2130968974, 2130969002, 2130969003, 2130969037, 2130969169, 2130969177, 2130969185,
                                     2130969186, 2130969190, 2130969212, 2130969238, 2130969370, 2130969536, 2130969600, 2130969625, 2130969626,
                                     2130969799, 2130969803, 2130970014, 2130970028 };
    /**
     * Holds one element, so only index 0 is valid. The same number is also the first element of
     * ARRAY_44, ARRAY_69 and ARRAY_102, so code that checks it must look at the right array, since
     * the number alone does not tell them apart.
     */
    public static int[] ARRAY_02 = { 16842931 };
    /**
     * A single element, also found at index 0 of ARRAY_27 and inside ARRAY_39, ARRAY_133 and
     * ARRAY_136. As in ARRAY_02, only index 0 is valid.
     */
    public static int[] ARRAY_03 = { 16843071 };
    /**
     * Empty: length is 0, a for-each loop over it runs zero times, and reading index 0 throws
     * ArrayIndexOutOfBoundsException. Callers that index without checking length will fail on this
     * array.
     */
    public static int[] ARRAY_04 = {};
    /**
     * Five of these six elements also appear in ARRAY_01, but at other positions: 2130969169 sits
     * at index 3 here and at index 13 there. An index is therefore meaningful only against the one
     * array it was taken from. The elements ascend, so Arrays.binarySearch(ARRAY_05, 2130969169)
     * returns 3.
     */
    public static int[] ARRAY_05 = { 2130968668, 2130968676, 2130968842, 2130969169, 2130969803, 2130970028 };
    public static int[] ARRAY_06 = { 2130969068, 2130969219 };
    /**
     * Eight elements: one number in the smaller range first, then seven in the larger range. The
     * order still ascends, so the smaller numbers come first here, as they do in every mixed array
     * in this class.
     */
    public static int[] ARRAY_07 = { 16842994, 2130968747, 2130968750, 2130969358, 2130969359, 2130969532, 2130969725,
                                     2130969745 };
    /**
     * Has exactly the same six elements as ARRAY_124 but is a separate object. ARRAY_08 ==
     * ARRAY_124 is false while Arrays.equals(ARRAY_08, ARRAY_124) is true, and writing an element
     * of one leaves the other unchanged.
     */
    public static int[] ARRAY_08 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    /**
     * 16843161 sits at index 1 here, at index 0 in ARRAY_10 and as the only element of ARRAY_125.
     * This is another case where one number has a different position in each array that holds it.
     */
    public static int[] ARRAY_09 = { 16842960, 16843161 };
    public static int[] ARRAY_10 = { 16843161, 16843849, 16843850, 16843851 };
    /**
     * Nine elements, with 2130969037 at index 3. The same number is at index 12 of ARRAY_01 and
     * index 0 of ARRAY_47.
     */
    public static int[] ARRAY_11 = { 16842964, 16843919, 16844096, 2130969037, 2130969069, 2130969347, 2130969348, 2130969349,
                                     2130969789 };
    public static int[] ARRAY_12 = { 2130969780, 2130969781, 2130969785, 2130969786 };
    /**
     * Three consecutive numbers, so the element at index i equals 2130969343 plus i: index 2 gives
     * 2130969345.
     */
    public static int[] ARRAY_13 = { 2130969343, 2130969344, 2130969345 };
    /**
     * A second empty array, distinct from ARRAY_04. ARRAY_04 == ARRAY_14 is false even though both
     * have length 0 and Arrays.equals reports them equal.
     */
    public static int[] ARRAY_14 = {};
    public static int[] ARRAY_15 = { 16843033, 2130969769, 2130970011, 2130970012 };
    public static int[] ARRAY_16 = { 16843074, 2130970004, 2130970005, 2130970006 };
    /**
     * All seven elements fall in the smaller range, from 16842804 to 16843667, and the first of
     * them is shared as the opening element of ARRAY_18, ARRAY_30, ARRAY_87, ARRAY_114, ARRAY_115,
     * ARRAY_134 and ARRAY_136.
     */
    public static int[] ARRAY_17 = { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    /**
     * 22 elements, valid indexes 0 to 21. One number from the smaller range comes first, followed
     * by 21 from the larger range.
     */
    public static int[] ARRAY_18 = { 16842804, 2130968655, 2130968656, 2130968657, 2130968658, 2130968659, 2130969015,
                                     2130969016, 2130969017, 2130969018, 2130969020, 2130969021, 2130969022, 2130969023, 2130969041, 2130969107,
                                     2130969143, 2130969153, 2130969268, 2130969351, 2130969856, 2130969911 };
    /**
     * At 127 elements, the longest array in the class, with valid indexes 0 to 126. It opens with
     * two smaller-range numbers, and long runs of consecutive numbers follow, such as 2130968578
     * through 2130968590, before the gaps grow.
     */
    public static int[] ARRAY_19 = { 16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
                                     2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593,
                                     2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
                                     2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968616,
                                     2130968625, 2130968626, 2130968627, 2130968628, 2130968653, 2130968719, 2130968739, 2130968740, 2130968741,
                                     2130968742, 2130968743, 2130968752, 2130968753, 2130968788, 2130968799, 2130968855, 2130968856, 2130968857,
                                     2130968859, 2130968860, 2130968861, 2130968862, 2130968887, 2130968889, 2130968911, 2130968942, 2130968993,
                                     2130968998, 2130968999, 2130969005, 2130969010, 2130969028, 2130969029, 2130969033, 2130969034, 2130969036,
                                     2130969185, 2130969204, 2130969354, 2130969355, 2130969356, 2130969357, 2130969360, 2130969361, 2130969362,
                                     2130969363, 2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969568, 2130969569, 2130969570,
                                     2130969599, 2130969601, 2130969633, 2130969635, 2130969636, 2130969637, 2130969690, 2130969695, 2130969697,
                                     2130969698, 2130969756, 2130969757, 2130969819, 2130969879, 2130969881, 2130969882, 2130969883, 2130969885,
                                     2130969886, 2130969887, 2130969888, 2130969899, 2130969900, 2130970031, 2130970032, 2130970034, 2130970035,
                                     2130970096, 2130970112, 2130970113, 2130970114, 2130970115, 2130970116, 2130970117, 2130970118, 2130970119,
                                     2130970120, 2130970121 };
    /**
     * 27 elements, valid indexes 0 to 26. It holds 2130968680 through 2130968684 and then
     * 2130968686 through 2130968696, so 2130968685 is absent and a binary search for it returns a
     * negative value.
     */
    public static int[] ARRAY_20 = { 2130968651, 2130968669, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684,
                                     2130968686, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694,
                                     2130968695, 2130968696, 2130969187, 2130969188, 2130969267, 2130969448, 2130969452, 2130969544, 2130969546,
                                     2130970093, 2130970094 };
    /**
     * Ten elements ending with 2130970053. The same number is also the last element of ARRAY_70
     * and of ARRAY_119, where it sits at index 2 and index 29.
     */
    public static int[] ARRAY_21 = { 16843065, 2130969174, 2130969213, 2130969218, 2130969475, 2130969716, 2130969718,
                                     2130970044, 2130970047, 2130970054 };
    /**
     * 17 elements with a consecutive block from 2130969087 to 2130969093 at indexes 3 through 9,
     * so within that block the element at index i is 2130969084 plus i.
     */
    public static int[] ARRAY_22 = { 2130968623, 2130968678, 2130969037, 2130969087, 2130969088, 2130969089, 2130969090,
                                     2130969091, 2130969092, 2130969093, 2130969178, 2130969459, 2130969535, 2130969560, 2130969562, 2130969563,
                                     2130969647 };
    /**
     * Five elements, the last two being 2130969702 and 2130969710. This pair recurs together in
     * many arrays, including ARRAY_24, ARRAY_30, ARRAY_50 and ARRAY_84, where it is the whole
     * array.
     */
    public static int[] ARRAY_23 = { 16843072, 2130968917, 2130969232, 2130969702, 2130969710 };
    /**
     * 24 elements whose first five, from 16843039 to 2130968705, are also the first five of
     * ARRAY_118. Indexes 0 to 4 give the same numbers in both arrays, but from index 5 onward the
     * two arrays differ.
     */
    public static int[] ARRAY_24 = { 16843039, 16843040, 16843840, 2130968678, 2130968705, 2130968706, 2130968707, 2130968708,
                                     2130968709, 2130968711, 2130968712, 2130968713, 2130968714, 2130969163, 2130969395, 2130969396, 2130969397,
                                     2130969560, 2130969562, 2130969563, 2130969567, 2130969702, 2130969710, 2130969715 };
    /**
     * One element, so only index 0 is valid.
     */
    public static int[] ARRAY_25 = { 2130968632 };
    public static int[] ARRAY_26 = { 2130969632, 2130969713 };
    /**
     * 13 elements. Its larger-range tail holds 2130968933, 2130968934, 2130968936, 2130968937 and
     * 2130968939, but not 2130968935 or 2130968938, which ARRAY_117 does contain.
     */
    public static int[] ARRAY_27 = { 16843071, 16843072, 2130968763, 2130968764, 2130968765, 2130968767, 2130968768,
                                     2130968769, 2130968933, 2130968934, 2130968936, 2130968937, 2130968939 };
    /**
     * Eleven consecutive numbers, so the element at index i is 2130968771 plus i.
     * Arrays.binarySearch(ARRAY_28, 2130968775) returns 4, and index 10 holds 2130968781.
     */
    public static int[] ARRAY_28 = { 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777,
                                     2130968778, 2130968779, 2130968780, 2130968781 };
    public static int[] ARRAY_29 = { 16843016, 2130968785, 2130968786, 2130968787 };
    /**
     * 42 elements, valid indexes 0 to 41. The first seven are in the smaller range and the
     * remaining 35 in the larger range, in ascending order.
     */
    public static int[] ARRAY_30 = { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968791,
                                     2130968792, 2130968796, 2130968797, 2130968800, 2130968801, 2130968802, 2130968804, 2130968805, 2130968806,
                                     2130968807, 2130968808, 2130968809, 2130968810, 2130968815, 2130968816, 2130968817, 2130968819, 2130968835,
                                     2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130969055, 2130969175, 2130969191,
                                     2130969196, 2130969657, 2130969702, 2130969710, 2130969721, 2130969901, 2130969916 };
    public static int[] ARRAY_31 = { 2130968790, 2130968811, 2130968812, 2130968813, 2130969699, 2130969746, 2130969748 };
    public static int[] ARRAY_32 = { 2130969214, 2130969216, 2130969217 };
    public static int[] ARRAY_33 = { 2130968831, 2130968834 };
    public static int[] ARRAY_34 = { 2130968832, 2130969426, 2130969700 };
    /**
     * 24 elements. 2130970014 appears here and is also at index 27 of ARRAY_01 and inside
     * ARRAY_135, again at positions of its own.
     */
    public static int[] ARRAY_35 = { 2130968846, 2130968847, 2130968848, 2130968940, 2130969071, 2130969072, 2130969073,
                                     2130969074, 2130969075, 2130969076, 2130969077, 2130969078, 2130969086, 2130969155, 2130969451, 2130969679,
                                     2130969681, 2130969790, 2130970014, 2130970016, 2130970017, 2130970024, 2130970027, 2130970030 };
    public static int[] ARRAY_36 = { 2130969281, 2130969282 };
    /**
     * Five elements. 16843173 at index 0 is also the first element of ARRAY_59 and is at index 2
     * of ARRAY_99.
     */
    public static int[] ARRAY_37 = { 16843173, 16843551, 16844359, 2130968633, 2130969263 };
    public static int[] ARRAY_38 = { 16843015, 2130968744, 2130968754, 2130968755 };
    /**
     * 124 elements. It contains 2130969301 and 2130969324, which ARRAY_42 lacks, so this array
     * cannot stand in for ARRAY_42 or the other way round even though most of their elements
     * match.
     */
    public static int[] ARRAY_39 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                                     16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                                     16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968638, 2130968641,
                                     2130968700, 2130968701, 2130968702, 2130968783, 2130968922, 2130968923, 2130969014, 2130969123, 2130969124,
                                     2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132, 2130969133,
                                     2130969134, 2130969135, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969165, 2130969283,
                                     2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
                                     2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301,
                                     2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
                                     2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
                                     2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
                                     2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
                                     2130969341, 2130969346, 2130969526, 2130969527, 2130969576, 2130969585, 2130969597, 2130969627, 2130969628,
                                     2130969629, 2130970057, 2130970059, 2130970061, 2130970101 };
    /**
     * 115 elements that overlap heavily with ARRAY_39 and ARRAY_42 while adding numbers of their
     * own. These include 2130968823 through 2130968827 and 2130969342, which neither ARRAY_39 nor
     * ARRAY_42 holds.
     */
    public static int[] ARRAY_40 = { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
                                     16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
                                     16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968700, 2130968701, 2130968702, 2130968783,
                                     2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968919, 2130968922, 2130968923, 2130969123,
                                     2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132,
                                     2130969133, 2130969134, 2130969135, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969165,
                                     2130969275, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
                                     2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299,
                                     2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308,
                                     2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317,
                                     2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
                                     2130969327, 2130969328, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
                                     2130969337, 2130969338, 2130969341, 2130969342, 2130969346 };
    public static int[] ARRAY_41 = { 2130968925, 2130969592 };
    /**
     * 122 elements. Its consecutive stretch from 2130969283 skips 2130969301 and 2130969324, so
     * Arrays.binarySearch for either number returns a negative insertion result rather than an
     * index.
     */
    public static int[] ARRAY_42 = { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                                     16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
                                     16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                                     2130968638, 2130968641, 2130968700, 2130968701, 2130968702, 2130968783, 2130968918, 2130968922, 2130968923,
                                     2130968992, 2130969014, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129,
                                     2130969130, 2130969131, 2130969132, 2130969133, 2130969134, 2130969135, 2130969137, 2130969138, 2130969139,
                                     2130969140, 2130969141, 2130969165, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288,
                                     2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297,
                                     2130969298, 2130969299, 2130969300, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307,
                                     2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
                                     2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969325, 2130969326,
                                     2130969327, 2130969328, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336,
                                     2130969337, 2130969338, 2130969341, 2130969346, 2130969526, 2130969527, 2130969576, 2130969585, 2130969597,
                                     2130969629, 2130970059, 2130970061 };
    public static int[] ARRAY_43 = { 2130969262, 2130969788 };
    /**
     * Seven elements, including 2130969329, 2130969339 and 2130969340. None of these appears in
     * ARRAY_39, ARRAY_40, ARRAY_42 or ARRAY_67, whose runs step from 2130969328 to 2130969330 and
     * from 2130969338 to 2130969341.
     */
    public static int[] ARRAY_44 = { 16842931, 2130969278, 2130969279, 2130969280, 2130969329, 2130969339, 2130969340 };
    public static int[] ARRAY_45 = { 2130968650, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973,
                                     2130968975, 2130968976, 2130968977, 2130969472 };
    public static int[] ARRAY_46 = { 2130968647, 2130968648, 2130968697, 2130968854, 2130969019, 2130969162, 2130969755,
                                     2130969985 };
    /**
     * A single element, 2130969037, so only index 0 is valid. In ARRAY_48 the same number is at
     * index 1.
     */
    public static int[] ARRAY_47 = { 2130969037 };
    public static int[] ARRAY_48 = { 2130968845, 2130969037, 2130969079, 2130969080, 2130969175, 2130969721, 2130969735 };
    /**
     * Two consecutive numbers. ARRAY_51 holds only the first of them, so index 0 matches in both
     * arrays, while index 1 exists only here.
     */
    public static int[] ARRAY_49 = { 2130968703, 2130968704 };
    public static int[] ARRAY_50 = { 16842766, 2130968678, 2130968679, 2130968718, 2130969037, 2130969055, 2130969094,
                                     2130969095, 2130969175, 2130969189, 2130969450, 2130969619, 2130969657, 2130969702, 2130969710, 2130969721,
                                     2130970085 };
    public static int[] ARRAY_51 = { 2130968703 };
    public static int[] ARRAY_52 = { 2130969249, 2130969352 };
    /**
     * Eight consecutive numbers, so the element at index i is 2130969144 plus i, and index 7 holds
     * 2130969151.
     */
    public static int[] ARRAY_53 = { 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969150,
                                     2130969151 };
    public static int[] ARRAY_54 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969142, 2130969152, 2130969153,
                                     2130969154, 2130970066 };
    public static int[] ARRAY_55 = { 16843017, 16843264, 2130969157 };
    /**
     * Three elements, of which ARRAY_57 keeps the first and last. Index 1 here is 16842960, but
     * index 1 in ARRAY_57 is 16842961, so an index shifts meaning between these two arrays.
     */
    public static int[] ARRAY_56 = { 16842755, 16842960, 16842961 };
    public static int[] ARRAY_57 = { 16842755, 16842961 };
    /**
     * Twelve elements, all in the smaller range, valid indexes 0 to 11.
     */
    public static int[] ARRAY_58 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                                     16844049, 16844050, 16844051 };
    public static int[] ARRAY_59 = { 16843173, 16844052 };
    public static int[] ARRAY_60 = { 2130968635, 2130968715, 2130968737, 2130968941, 2130968963, 2130969205, 2130969206,
                                     2130969207, 2130969208, 2130969557, 2130969659, 2130969665, 2130969675, 2130970104 };
    public static int[] ARRAY_61 = { 2130969395, 2130969396, 2130969397, 2130969560, 2130969562, 2130969563, 2130969565,
                                     2130969567 };
    /**
     * 19 elements. The twelve smaller-range numbers come first, and the larger-range ones, ending
     * with 2130970061, follow.
     */
    public static int[] ARRAY_62 = { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                                     16843560, 16843770, 16843840, 2130968967, 2130969159, 2130969526, 2130969528, 2130970057, 2130970059,
                                     2130970061 };
    /**
     * 21 elements, the same length as ARRAY_65, with the same first sixteen. Here indexes 16 to 20
     * hold 2130970106 through 2130970110, while in ARRAY_65 they hold 2130970105 through
     * 2130970109, so index 16 differs between the two.
     */
    public static int[] ARRAY_63 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                                     16843840, 2130968967, 2130969159, 2130969526, 2130969528, 2130970059, 2130970061, 2130970106, 2130970107,
                                     2130970108, 2130970109, 2130970110 };
    public static int[] ARRAY_64 = { 2130968967, 2130969014, 2130969159, 2130969260, 2130969528, 2130969576, 2130969579,
                                     2130969580, 2130969581, 2130969582, 2130969749, 2130970059 };
    /**
     * Like ARRAY_63 except for its last five elements, which start one lower at 2130970105.
     * Arrays.equals on the pair is false.
     */
    public static int[] ARRAY_65 = { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                                     16843840, 2130968967, 2130969159, 2130969526, 2130969528, 2130970059, 2130970061, 2130970105, 2130970106,
                                     2130970107, 2130970108, 2130970109 };
    public static int[] ARRAY_66 = { 2130969159, 2130969528, 2130969529, 2130969530, 2130969547, 2130969549, 2130969550,
                                     2130970063, 2130970064, 2130970065, 2130970098, 2130970099, 2130970100 };
    /**
     * 76 elements. Its run skips 2130969317, which ARRAY_107 contains, as well as 2130969329, so a
     * search for either here comes back negative.
     */
    public static int[] ARRAY_67 = { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
                                     2130968700, 2130968701, 2130968702, 2130968783, 2130968922, 2130968923, 2130969165, 2130969283, 2130969284,
                                     2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293,
                                     2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302,
                                     2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311,
                                     2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969318, 2130969319, 2130969320, 2130969321,
                                     2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969330, 2130969331,
                                     2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969341, 2130969346,
                                     2130969449, 2130969456, 2130969474, 2130969478 };
    public static int[] ARRAY_68 = { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969003, 2130969008, 2130969457,
                                     2130969719 };
    public static int[] ARRAY_69 = { 16842931, 16842996, 16842997, 16843137 };
    public static int[] ARRAY_70 = { 2130969211, 2130969215, 2130970053 };
    /**
     * Two smaller-range numbers only, valid indexes 0 and 1.
     */
    public static int[] ARRAY_71 = { 16843436, 16843437 };
    public static int[] ARRAY_72 = { 2130968671, 2130968672, 2130968673, 2130968674, 2130968678 };
    /**
     * Six consecutive numbers, so the element at index i is 2130969398 plus i.
     */
    public static int[] ARRAY_73 = { 2130969398, 2130969399, 2130969400, 2130969401, 2130969402, 2130969403 };
    public static int[] ARRAY_74 = { 16843296, 16843916, 2130969027, 2130969741, 2130969742, 2130969743, 2130969744 };
    public static int[] ARRAY_75 = { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968678, 2130968679,
                                     2130968951, 2130969037, 2130969190, 2130969192, 2130969193, 2130969194, 2130969197, 2130969198, 2130969657,
                                     2130969702, 2130969710, 2130969791, 2130969792, 2130970029 };
    public static int[] ARRAY_76 = { 16842766, 2130968789, 2130969699, 2130969748 };
    public static int[] ARRAY_77 = { 16843277, 2130968678, 2130968978, 2130968979, 2130968980, 2130968981, 2130969542,
                                     2130969634, 2130970126, 2130970127, 2130970128 };
    public static int[] ARRAY_78 = { 16843191, 16843192, 16843193, 16843194, 2130969230, 2130969242, 2130969243, 2130969250,
                                     2130969251, 2130969256 };
    public static int[] ARRAY_79 = { 16843237, 2130968766, 2130968791, 2130968793, 2130968794, 2130968795, 2130968796,
                                     2130969657, 2130969702, 2130969710, 2130969782, 2130969791, 2130969792 };
    public static int[] ARRAY_80 = { 16843015, 2130968744, 2130968746, 2130968748, 2130968749, 2130968754, 2130968782,
                                     2130968798, 2130969058, 2130969065, 2130970087 };
    public static int[] ARRAY_81 = { 2130969783, 2130969784 };
    public static int[] ARRAY_82 = { 2130969004, 2130969006, 2130969007, 2130969009, 2130969269 };
    public static int[] ARRAY_83 = { 2130968754, 2130970087 };
    /**
     * Holds only the pair 2130969702 and 2130969710, which recurs together in many larger arrays
     * at other positions, for example at indexes 3 and 4 of ARRAY_23.
     */
    public static int[] ARRAY_84 = { 2130969702, 2130969710 };
    public static int[] ARRAY_85 = { 2130969989, 2130969990, 2130969991, 2130969992, 2130970048, 2130970049, 2130970050 };
    /**
     * Differs from ARRAY_87 only in its first element. Indexes 1 and 2 hold 16844159 and
     * 2130969351 in both arrays.
     */
    public static int[] ARRAY_86 = { 16843958, 16844159, 2130969351 };
    public static int[] ARRAY_87 = { 16842804, 16844159, 2130969351 };
    public static int[] ARRAY_88 = { 2130968678, 2130968833, 2130969261 };
    public static int[] ARRAY_89 = { 2130969371, 2130969373, 2130969535, 2130969800, 2130970015 };
    /**
     * Six elements, all in the smaller range. ARRAY_91 contains five of them but not 16843232, so
     * this array is not a subset of ARRAY_91.
     */
    public static int[] ARRAY_90 = { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    public static int[] ARRAY_91 = { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                                     16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968634, 2130968926,
                                     2130969197, 2130969198, 2130969545, 2130969717, 2130970037 };
    public static int[] ARRAY_92 = { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969617,
                                     2130969793 };
    /**
     * Six consecutive numbers, so the element at index i is 2130969480 plus i.
     */
    public static int[] ARRAY_93 = { 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485 };
    public static int[] ARRAY_94 = { 2130968638, 2130968641, 2130969014, 2130969525, 2130969527, 2130969576, 2130969627,
                                     2130969628, 2130969629, 2130970059 };
    public static int[] ARRAY_95 = { 2130969548, 2130969551 };
    public static int[] ARRAY_96 = { 2130968645, 2130968964, 2130969275, 2130969486, 2130969526, 2130969722 };
    public static int[] ARRAY_97 = { 2130968982, 2130969276 };
    public static int[] ARRAY_98 = { 2130969853, 2130969854, 2130969855 };
    public static int[] ARRAY_99 = { 16843093, 16843097, 16843173, 2130969394, 2130969702 };
    /**
     * 16 elements, valid indexes 0 to 15, with 2130969037 at index 2.
     */
    public static int[] ARRAY_100 = { 2130968614, 2130968678, 2130969037, 2130969228, 2130969229, 2130969234, 2130969235,
                                      2130969239, 2130969240, 2130969241, 2130969253, 2130969254, 2130969255, 2130969256, 2130969266, 2130969458 };
    public static int[] ARRAY_101 = { 2130969168, 2130969237, 2130969460, 2130969560, 2130969565, 2130969567, 2130969702,
                                      2130969710 };
    /**
     * 36 elements, with four smaller-range numbers first and 32 larger-range ones after them.
     * 2130969037 sits at index 8.
     */
    public static int[] ARRAY_102 = { 16842931, 16842964, 16842973, 16843039, 2130968721, 2130969006, 2130969007, 2130969025,
                                      2130969037, 2130969168, 2130969229, 2130969231, 2130969233, 2130969234, 2130969235, 2130969236, 2130969241,
                                      2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969252, 2130969254,
                                      2130969256, 2130969257, 2130969458, 2130969702, 2130969710, 2130969794, 2130969795, 2130969796, 2130969797,
                                      2130970038 };
    public static int[] ARRAY_103 = { 2130968830, 2130969852 };
    public static int[] ARRAY_104 = { 2130968652, 2130969011, 2130969012, 2130969013, 2130969350, 2130969445, 2130969455,
                                      2130969531, 2130969540, 2130969553, 2130969658, 2130969764, 2130969765, 2130969766, 2130969767, 2130969768,
                                      2130970039, 2130970040, 2130970041 };
    public static int[] ARRAY_105 = { 16843126, 16843465, 2130969556 };
    public static int[] ARRAY_106 = { 2130969779 };
    public static int[] ARRAY_107 = { 16842972, 16843551, 2130969317, 2130969526, 2130970101 };
    public static int[] ARRAY_108 = { 2130969426 };
    public static int[] ARRAY_109 = { 2130969476, 2130970092 };
    public static int[] ARRAY_110 = { 2130969559, 2130969566 };
    public static int[] ARRAY_111 = { 16842948, 16842987, 16842993, 2130969099, 2130969100, 2130969101, 2130969102, 2130969103,
                                      2130969277, 2130969655, 2130969754, 2130969770 };
    public static int[] ARRAY_112 = { 2130969221 };
    public static int[] ARRAY_113 = { 2130968710 };
    public static int[] ARRAY_114 = { 16842804, 16843087, 16843088, 2130968678, 2130968983, 2130968985, 2130969037, 2130969156,
                                      2130969176, 2130969535, 2130969791, 2130969792, 2130970013 };
    public static int[] ARRAY_115 = { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968639,
                                      2130968640, 2130968654, 2130968667, 2130968678, 2130968835, 2130968916, 2130968984, 2130969164, 2130969168,
                                      2130969176, 2130969199, 2130969274, 2130969630, 2130969631, 2130969687, 2130969688, 2130969689, 2130969798,
                                      2130969809, 2130970086, 2130970102 };
    /**
     * Ten elements forming two consecutive runs, 2130968946 to 2130968950 and 2130968952 to
     * 2130968956. 2130968951 is missing here, though ARRAY_75 contains it.
     */
    public static int[] ARRAY_116 = { 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968952, 2130968953,
                                      2130968954, 2130968955, 2130968956 };
    /**
     * Eleven elements, starting with seven consecutive numbers from 2130968933 to 2130968939, so
     * index i gives 2130968933 plus i for i up to 6.
     */
    public static int[] ARRAY_117 = { 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939,
                                      2130969702, 2130969710, 2130969791, 2130969792 };
    public static int[] ARRAY_118 = { 16843039, 16843040, 16843840, 2130968678, 2130968705, 2130968945, 2130969702, 2130969710 };
    /**
     * 30 elements, valid indexes 0 to 29, ending with 2130970053, which also closes ARRAY_21 and
     * ARRAY_70.
     */
    public static int[] ARRAY_119 = { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969166, 2130969167, 2130969264,
                                      2130969265, 2130969477, 2130969986, 2130969987, 2130969988, 2130969993, 2130969994, 2130969995, 2130969999,
                                      2130970000, 2130970001, 2130970002, 2130970003, 2130970007, 2130970008, 2130970009, 2130970044, 2130970045,
                                      2130970046, 2130970051, 2130970052, 2130970053 };
    public static int[] ARRAY_120 = { 2130969751, 2130969752, 2130969753 };
    public static int[] ARRAY_121 = { 16843039, 2130968612, 2130968642, 2130968675, 2130968678, 2130968679, 2130969037,
                                      2130969446, 2130969702, 2130969710 };
    public static int[] ARRAY_122 = { 16842930, 16843126, 16843131, 16843362, 2130969600 };
    public static int[] ARRAY_123 = { 16842960, 2130968924 };
    /**
     * Element for element the same as ARRAY_08, but a separate object, so writes to one are not
     * seen through the other.
     */
    public static int[] ARRAY_124 = { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    /**
     * One element, 16843161, which also appears at index 1 of ARRAY_09 and index 0 of ARRAY_10.
     */
    public static int[] ARRAY_125 = { 16843161 };
    public static int[] ARRAY_126 = { 2130968986 };
    public static int[] ARRAY_127 = { 16843044, 16843045, 16843074, 2130969724, 2130969763, 2130969815, 2130969816, 2130969820,
                                      2130969996, 2130969997, 2130969998, 2130970043, 2130970055, 2130970056 };
    /**
     * One element, 2130970087. It is also the last element of ARRAY_80 and of ARRAY_83, and it
     * sits inside ARRAY_115.
     */
    public static int[] ARRAY_128 = { 2130970087 };
    public static int[] ARRAY_129 = { 16842754, 16842994, 16843087 };
    /**
     * 27 elements. The numbers run consecutively from 2130969823 to 2130969844, then continue with
     * 2130969846, 2130969847, 2130969849, 2130969850 and 2130969851, so 2130969845 and 2130969848
     * are absent.
     */
    public static int[] ARRAY_130 = { 2130969823, 2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829,
                                      2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838,
                                      2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969846, 2130969847, 2130969849,
                                      2130969850, 2130969851 };
    public static int[] ARRAY_131 = { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                                      16843108, 16843692, 16844165, 2130969143, 2130969153, 2130969856, 2130969911 };
    public static int[] ARRAY_132 = { 2130969906 };
    /**
     * 74 elements, valid indexes 0 to 73, with seven smaller-range numbers first and 67
     * larger-range numbers after them.
     */
    public static int[] ARRAY_133 = { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968726,
                                      2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735,
                                      2130968736, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962, 2130968965, 2130968966,
                                      2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969059,
                                      2130969060, 2130969061, 2130969062, 2130969063, 2130969064, 2130969066, 2130969067, 2130969070, 2130969170,
                                      2130969171, 2130969172, 2130969173, 2130969181, 2130969182, 2130969183, 2130969184, 2130969571, 2130969572,
                                      2130969573, 2130969574, 2130969575, 2130969589, 2130969590, 2130969591, 2130969614, 2130969615, 2130969616,
                                      2130969702, 2130969710, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778,
                                      2130969806, 2130969807, 2130969808 };
    public static int[] ARRAY_134 = { 16842804, 2130969053, 2130969054 };
    /**
     * 30 elements. It shares 2130968927 through 2130968932 with ARRAY_01, but they sit at indexes
     * 5 to 10 here and at indexes 3 to 8 there.
     */
    public static int[] ARRAY_135 = { 16842927, 16843072, 2130968745, 2130968843, 2130968844, 2130968927, 2130968928,
                                      2130968929, 2130968930, 2130968931, 2130968932, 2130969370, 2130969372, 2130969447, 2130969458, 2130969533,
                                      2130969534, 2130969600, 2130969799, 2130969801, 2130969802, 2130970014, 2130970018, 2130970019, 2130970020,
                                      2130970021, 2130970022, 2130970023, 2130970025, 2130970026 };
    public static int[] ARRAY_136 = { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968678,
                                      2130969720 };
    /**
     * Twelve elements, every one of which also appears in ARRAY_62, which has 19. A check against
     * ARRAY_62 therefore also accepts every number held here.
     */
    public static int[] ARRAY_137 = { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                                      16843770, 16843840, 2130970057 };
    public static int[] ARRAY_138 = { 16842960, 2130968660, 2130968920, 2130968921, 2130969031, 2130969276, 2130969523,
                                      2130969576, 2130969771, 2130970058, 2130970060 };
    public static int[] ARRAY_139 = { 2130968924, 2130969643, 2130969644, 2130969645, 2130969646 };
    public static int[] ARRAY_140 = { 16842752, 16842970, 2130969561, 2130969564, 2130969984 };
    /**
     * Three elements. 2130968678 at index 1 is among the most widely shared numbers in the class;
     * it also appears in ARRAY_22, ARRAY_24, ARRAY_50, ARRAY_72 and many others.
     */
    public static int[] ARRAY_141 = { 16842964, 2130968678, 2130968679 };
    public static int[] ARRAY_142 = { 16842948 };
    /**
     * The last array, with three smaller-range numbers. 16842960 also appears in ARRAY_09,
     * ARRAY_56, ARRAY_90 and several more, and 16842994 is the first element of ARRAY_07 and the
     * middle element of ARRAY_129.
     */
    public static int[] ARRAY_143 = { 16842960, 16842994, 16842995 };
}
