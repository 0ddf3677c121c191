/*
 * Declares the message types and integer-coded enums exchanged with the search service: request
 * and response pairs for Auth, GetDeviceStrategy, PageSearch and ItemSearch, plus the nested
 * records they carry. Every request class holds a Pb_Search_Base.BaseReq and every response class
 * a Pb_Search_Base.BaseResp, always at field id 255. Search results nest from ImageSearchCommResp
 * to ImageSearchResult to a list of ImageSearchPage, and each page holds ImageSearchItem entries
 * that in turn hold Item, ImageSearchRenderField, Frame and CorrectFrame records. The classes are
 * public-field holders with no behavior, so the only logic lives in each enum's findByValue and
 * getValue pair.
 */
package com.welsato.search.sdk.i.proto;

import com.bytedance.rpc.annotation.RpcKeep;
import com.google.gson.annotations.SerializedName;
import com.welsato.imagesearch.comm_base.proto.Pb_Search_Base;

import rpc.annotation.ProtoField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Final outer holder that only groups the nested types and declares no fields or methods of its
 * own, so other code reaches every type here as Pb_SEARCH_SDK.Name.
 */
public final class Pb_SEARCH_SDK {

    /**
     * Number-backed enum; every enum in this class maps 0 to a constant, which matches the default
     * of an unset int field holding such a number.
     */
    @RpcKeep
    public enum AlgorithmType {
        @SerializedName("0")
        AlgorithmType_NotUsed(0),
        @SerializedName("1")
        AlgorithmType_ImageRotate(1),
        @SerializedName("2")
        AlgorithmType_Fuzzy_Recognition(2),
        /**
         * Sentinel holding -1: findByValue never returns it and getValue refuses it, so it is
         * reached only by naming it directly or through valueOf and values().
         */
        UNRECOGNIZED(-1);

        /**
         * The _VALUE constants repeat each constant's number as compile-time ints, usable as case
         * labels in a switch over a raw int; they must stay equal to the constructor arguments
         * above.
         */
        public static final int AlgorithmType_Fuzzy_Recognition_VALUE = 2;
        public static final int AlgorithmType_ImageRotate_VALUE = 1;
        public static final int AlgorithmType_NotUsed_VALUE = 0;
        /**
         * Public and final, so reading value directly on UNRECOGNIZED yields -1 where getValue
         * would throw.
         */
        public final int value;

        private AlgorithmType(int i) {
            this.value = i;
        }

        /**
         * Maps a number back to its constant by direct comparison, and every number without a
         * named constant, including -1, returns null rather than UNRECOGNIZED, so callers must
         * null-check. Example: findByValue(2) fails the first two tests, finds i != 2 false and
         * returns AlgorithmType_Fuzzy_Recognition; findByValue(3) returns null at that same test.
         */
        public static AlgorithmType findByValue(int i) {
            if (i == 0) {
                return AlgorithmType_NotUsed;
            }
            if (i == 1) {
                return AlgorithmType_ImageRotate;
            }
            if (i != 2) {
                return null;
            }
            return AlgorithmType_Fuzzy_Recognition;
        }

        /**
         * Returns the number for the named constants and throws IllegalArgumentException for
         * UNRECOGNIZED, so for every named constant c, findByValue(c.getValue()) == c, while
         * UNRECOGNIZED round-trips through neither method.
         */
        public final int getValue() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    /**
     * Request carrying only the shared base header at id 255.
     */
    @RpcKeep
    public static final class AuthReq implements Serializable {
        /**
         * Fixed at 0 in every class here; Java serialization compares it when reading, so changing
         * it in one class makes earlier serialized instances of that class fail with
         * InvalidClassException.
         */
        public static final long serialVersionUID = 0;
        /**
         * The annotation pins the JSON key to "BaseReq" with a capital B regardless of the Gson
         * naming policy; fields without it follow whatever policy the Gson instance uses.
         */
        @SerializedName("BaseReq")
        @ProtoField(id = 255)
        public Pb_Search_Base.BaseReq baseReq;
    }

    @RpcKeep
    public static final class AuthResp implements Serializable {
        public static final long serialVersionUID = 0;
        /**
         * Reference field with no initializer, so it is null until assigned, like every object,
         * list and map field in these classes.
         */
        @ProtoField(id = 1)
        public String auth;
        @SerializedName("BaseResp")
        @ProtoField(id = 255)
        public Pb_Search_Base.BaseResp baseResp;
    }

    /**
     * Pairs a Frame with an int result and a long id; correctResult is a raw int, so the class
     * stores any number, not only ones some enum constant carries.
     */
    @RpcKeep
    public static final class CorrectFrame implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 1)
        public Frame contentFrame;
        @ProtoField(id = 2)
        public int correctResult;
        @ProtoField(id = 3)
        public long searchCorrectId;
    }

    /**
     * Same lookup pattern as AlgorithmType, with the numbers 0, 1 and 2.
     */
    @RpcKeep
    public enum DevicePlatform {
        @SerializedName("0")
        DevicePlatform_NotUsed(0),
        @SerializedName("1")
        DevicePlatform_Android(1),
        @SerializedName("2")
        DevicePlatform_IOS(2),
        UNRECOGNIZED(-1);

        public static final int DevicePlatform_Android_VALUE = 1;
        public static final int DevicePlatform_IOS_VALUE = 2;
        public static final int DevicePlatform_NotUsed_VALUE = 0;
        public final int value;

        private DevicePlatform(int i) {
            this.value = i;
        }

        /**
         * findByValue(1) returns DevicePlatform_Android, findByValue(2) returns
         * DevicePlatform_IOS, and 3 or -1 return null.
         */
        public static DevicePlatform findByValue(int i) {
            if (i == 0) {
                return DevicePlatform_NotUsed;
            }
            if (i == 1) {
                return DevicePlatform_Android;
            }
            if (i != 2) {
                return null;
            }
            return DevicePlatform_IOS;
        }

        /**
         * Throws only for UNRECOGNIZED; the three named constants return 0, 1 and 2.
         */
        public final int getValue() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    /**
     * Ids are declared in reverse order (3, 2, 1); each field's number comes from its id
     * attribute, not from its position in the class.
     */
    @RpcKeep
    public static final class Frame implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 3)
        public int correctResult;
        @ProtoField(id = 2)
        public boolean display;
        /**
         * REPEATED marks a list-valued field; the list starts null, so code filling a Frame must
         * assign a list before adding points.
         */
        @ProtoField(id = 1, tag = ProtoField.Label.REPEATED)
        public List<ImageSearchPoint> points;
    }

    /**
     * bizId and scene are raw ints that the class itself places no limit on; sdkInfo is a nested
     * SDKInfo at id 2.
     */
    @RpcKeep
    public static final class GetDeviceStrategyReq implements Serializable {
        public static final long serialVersionUID = 0;
        @SerializedName("BaseReq")
        @ProtoField(id = 255)
        public Pb_Search_Base.BaseReq baseReq;
        @ProtoField(id = 1)
        public int bizId;
        @ProtoField(id = 3)
        public int scene;
        @ProtoField(id = 2)
        public SDKInfo sdkInfo;
    }

    @RpcKeep
    public static final class GetDeviceStrategyResp implements Serializable {
        public static final long serialVersionUID = 0;
        @SerializedName("BaseResp")
        @ProtoField(id = 255)
        public Pb_Search_Base.BaseResp baseResp;
        /**
         * Boxed Integer list; an entry set to null by hand would throw NullPointerException when
         * unboxed to int.
         */
        @ProtoField(id = 1, tag = ProtoField.Label.REPEATED)
        public List<Integer> recommendAlgorithms;
    }

    /**
     * An int code paired with a version string, nested inside ImageAlgorithmInfo at id 1.
     */
    @RpcKeep
    public static final class ImageAlgorithm implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 1)
        public int algorithm;
        @ProtoField(id = 2)
        public String version;
    }

    /**
     * isSuccess has id 3 and isUsed id 2, the reverse of their declaration order; both carry
     * capitalized JSON keys "IsSuccess" and "IsUsed", while algorithm and usedTime follow the Gson
     * instance's naming.
     */
    @RpcKeep
    public static final class ImageAlgorithmInfo implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 1)
        public ImageAlgorithm algorithm;
        @SerializedName("IsSuccess")
        @ProtoField(id = 3)
        public boolean isSuccess;
        @SerializedName("IsUsed")
        @ProtoField(id = 2)
        public boolean isUsed;
        @ProtoField(id = 4)
        public long usedTime;
    }

    /**
     * Wraps a single list so the whole set travels as one nested field, which ItemSearchReq
     * carries at id 7.
     */
    @RpcKeep
    public static final class ImagePreProcessAlgorithmInfo implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 1, tag = ProtoField.Label.REPEATED)
        public List<ImageAlgorithmInfo> algorithmList;
    }

    /**
     * Result envelope shared by PageSearchResp and ItemSearchResp, each holding it at id 1; code
     * and msg sit beside the nested result, and imgUpdated defaults to false when never set.
     */
    @RpcKeep
    public static final class ImageSearchCommResp implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 4)
        public int code;
        @ProtoField(id = 3)
        public Map<String, String> extra;
        @ProtoField(id = 6)
        public boolean imgUpdated;
        @ProtoField(id = 5)
        public String msg;
        @ProtoField(id = 2)
        public ImageSearchResult result;
        /**
         * The same searchId name recurs on ImageSearchResult, ImageSearchPage and ImageSearchItem;
         * nothing here keeps these copies equal, so code that builds the tree sets each one
         * itself.
         */
        @ProtoField(id = 1)
        public long searchId;
    }

    /**
     * One page of a result, holding the searchId and its own searchPageId, a raw int status, the
     * items found on it and an optional PageResult.
     */
    @RpcKeep
    public static final class ImageSearchPage implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 7)
        public Map<String, String> extra;
        @ProtoField(id = 6)
        public String image;
        @ProtoField(id = 5, tag = ProtoField.Label.REPEATED)
        public List<ImageSearchItem> items;
        @ProtoField(id = 4)
        public PageResult pageResult;
        @ProtoField(id = 1)
        public long searchId;
        @ProtoField(id = 2)
        public long searchPageId;
        @ProtoField(id = 3)
        public int status;
    }

    /**
     * A double-precision x and y pair; lists of these appear as Frame.points and
     * ItemSearchReq.points.
     */
    @RpcKeep
    public static final class ImageSearchPoint implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 1)
        public double x;
        @ProtoField(id = 2)
        public double y;
    }

    /**
     * Uses every id from 1 to 16 exactly once, so a new field must take 17 or above to avoid
     * clashing with an existing number.
     */
    @RpcKeep
    public static final class ImageSearchItem implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 14)
        public boolean autoCorrected;
        /**
         * correctFrames is a list of CorrectFrame, each wrapping its own Frame with a result and
         * id, while cutFrame below is a single bare Frame.
         */
        @ProtoField(id = 6, tag = ProtoField.Label.REPEATED)
        public List<CorrectFrame> correctFrames;
        @ProtoField(id = 9)
        public int correctResult;
        @ProtoField(id = 16)
        public int correctStatus;
        @ProtoField(id = 12)
        public int correctType;
        @ProtoField(id = 5)
        public Frame cutFrame;
        @ProtoField(id = 13)
        public boolean display;
        @ProtoField(id = 15)
        public Map<String, String> extra;
        @ProtoField(id = 8, tag = ProtoField.Label.REPEATED)
        public List<ImageSearchRenderField> fields;
        @ProtoField(id = 10)
        public int itemType;
        /**
         * Shares the name items with ImageSearchPage.items but holds Item records, not
         * ImageSearchItem, giving the chain page, then ImageSearchItem, then Item.
         */
        @ProtoField(id = 7, tag = ProtoField.Label.REPEATED)
        public List<Item> items;
        /**
         * searchCorrectId, searchId, searchPageId and searchItemId together locate this entry;
         * CorrectFrame carries a field with the same searchCorrectId name.
         */
        @ProtoField(id = 4)
        public long searchCorrectId;
        @ProtoField(id = 1)
        public long searchId;
        @ProtoField(id = 3)
        public long searchItemId;
        @ProtoField(id = 2)
        public long searchPageId;
        /**
         * An int here, whereas Item.subject is a String and Item also carries a separate int
         * subjectId, so copying between the two types needs an explicit conversion.
         */
        @ProtoField(id = 11)
        public int subject;
    }

    /**
     * Same lookup pattern: findByValue(1) returns ImageSearchScene_PageSearch, findByValue(2)
     * returns ImageSearchScene_ItemSearch, anything else but 0 returns null.
     */
    @RpcKeep
    public enum ImageSearchScene {
        @SerializedName("0")
        ImageSearchScene_NotUsed(0),
        @SerializedName("1")
        ImageSearchScene_PageSearch(1),
        @SerializedName("2")
        ImageSearchScene_ItemSearch(2),
        UNRECOGNIZED(-1);

        public static final int ImageSearchScene_ItemSearch_VALUE = 2;
        public static final int ImageSearchScene_NotUsed_VALUE = 0;
        public static final int ImageSearchScene_PageSearch_VALUE = 1;
        public final int value;

        private ImageSearchScene(int i) {
            this.value = i;
        }

        public static ImageSearchScene findByValue(int i) {
            if (i == 0) {
                return ImageSearchScene_NotUsed;
            }
            if (i == 1) {
                return ImageSearchScene_PageSearch;
            }
            if (i != 2) {
                return null;
            }
            return ImageSearchScene_ItemSearch;
        }

        public final int getValue() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    /**
     * Numbers run contiguously from 0 to 14 and then jump to 100001 and 100002, so a plain switch
     * over 0 to 14 does not cover every constant.
     */
    @RpcKeep
    public enum ImageSearchFieldRenderType {
        @SerializedName("0")
        ImageSearchFieldRenderType_RENDER_TYPE_NOT_USED(0),
        @SerializedName("1")
        ImageSearchFieldRenderType_ANSWER_TIAN_WORD(1),
        @SerializedName("2")
        ImageSearchFieldRenderType_INTERPRET(2),
        @SerializedName("3")
        ImageSearchFieldRenderType_EXAMPLE_SENTENCE(3),
        @SerializedName("4")
        ImageSearchFieldRenderType_GROUP_WORD(4),
        @SerializedName("5")
        ImageSearchFieldRenderType_SYNONYM_ANTONYM(5),
        @SerializedName("6")
        ImageSearchFieldRenderType_DERIVATION(6),
        @SerializedName("7")
        ImageSearchFieldRenderType_POEM_AD_AN_CONTENT(7),
        @SerializedName("8")
        ImageSearchFieldRenderType_POEM_AUTHOR_BIOGRAPHY(8),
        @SerializedName("9")
        ImageSearchFieldRenderType_POEM_MODERN_TRANSLATION(9),
        @SerializedName("10")
        ImageSearchFieldRenderType_POEM_ANNOTATION(10),
        @SerializedName("11")
        ImageSearchFieldRenderType_ANSWER_RELATED_WORD(11),
        @SerializedName("12")
        ImageSearchFieldRenderType_ANSWER_GENERAL(12),
        @SerializedName("13")
        ImageSearchFieldRenderType_ANSWER_GENERAL_STRING(13),
        @SerializedName("14")
        ImageSearchFieldRenderType_ANSWER_GENERAL_LATEX(14),
        /**
         * The JSON string is the full decimal number, so this constant reads and writes as
         * "100001".
         */
        @SerializedName("100001")
        ImageSearchFieldRenderType_ANSWER_AI_SOLVE(100001),
        @SerializedName("100002")
        ImageSearchFieldRenderType_ANSWER_ORAL_AUTO_SOLVE(100002),
        UNRECOGNIZED(-1);

        public static final int ImageSearchFieldRenderType_ANSWER_AI_SOLVE_VALUE = 100001;
        public static final int ImageSearchFieldRenderType_ANSWER_GENERAL_LATEX_VALUE = 14;
        public static final int ImageSearchFieldRenderType_ANSWER_GENERAL_STRING_VALUE = 13;
        public static final int ImageSearchFieldRenderType_ANSWER_GENERAL_VALUE = 12;
        public static final int ImageSearchFieldRenderType_ANSWER_ORAL_AUTO_SOLVE_VALUE = 100002;
        public static final int ImageSearchFieldRenderType_ANSWER_RELATED_WORD_VALUE = 11;
        public static final int ImageSearchFieldRenderType_ANSWER_TIAN_WORD_VALUE = 1;
        public static final int ImageSearchFieldRenderType_DERIVATION_VALUE = 6;
        public static final int ImageSearchFieldRenderType_EXAMPLE_SENTENCE_VALUE = 3;
        public static final int ImageSearchFieldRenderType_GROUP_WORD_VALUE = 4;
        public static final int ImageSearchFieldRenderType_INTERPRET_VALUE = 2;
        public static final int ImageSearchFieldRenderType_POEM_AD_AN_CONTENT_VALUE = 7;
        public static final int ImageSearchFieldRenderType_POEM_ANNOTATION_VALUE = 10;
        public static final int ImageSearchFieldRenderType_POEM_AUTHOR_BIOGRAPHY_VALUE = 8;
        public static final int ImageSearchFieldRenderType_POEM_MODERN_TRANSLATION_VALUE = 9;
        public static final int ImageSearchFieldRenderType_RENDER_TYPE_NOT_USED_VALUE = 0;
        public static final int ImageSearchFieldRenderType_SYNONYM_ANTONYM_VALUE = 5;
        public final int value;

        private ImageSearchFieldRenderType(int i) {
            this.value = i;
        }

        /**
         * Checks the two large numbers first because the switch only has cases 0 to 14. Example:
         * findByValue(100002) returns ImageSearchFieldRenderType_ANSWER_ORAL_AUTO_SOLVE at the
         * second test, while findByValue(15) and findByValue(100000) fall to default and return
         * null. A new constant needs a branch here as well as its _VALUE constant.
         */
        public static ImageSearchFieldRenderType findByValue(int i) {
            if (i == 100001) {
                return ImageSearchFieldRenderType_ANSWER_AI_SOLVE;
            }
            if (i == 100002) {
                return ImageSearchFieldRenderType_ANSWER_ORAL_AUTO_SOLVE;
            }
            switch (i) {
                case 0:
                    return ImageSearchFieldRenderType_RENDER_TYPE_NOT_USED;
                case 1:
                    return ImageSearchFieldRenderType_ANSWER_TIAN_WORD;
                case 2:
                    return ImageSearchFieldRenderType_INTERPRET;
                case 3:
                    return ImageSearchFieldRenderType_EXAMPLE_SENTENCE;
                case 4:
                    return ImageSearchFieldRenderType_GROUP_WORD;
                case 5:
                    return ImageSearchFieldRenderType_SYNONYM_ANTONYM;
                case 6:
                    return ImageSearchFieldRenderType_DERIVATION;
                case 7:
                    return ImageSearchFieldRenderType_POEM_AD_AN_CONTENT;
                case 8:
                    return ImageSearchFieldRenderType_POEM_AUTHOR_BIOGRAPHY;
                case 9:
                    return ImageSearchFieldRenderType_POEM_MODERN_TRANSLATION;
                case 10:
                    return ImageSearchFieldRenderType_POEM_ANNOTATION;
                case 11:
                    return ImageSearchFieldRenderType_ANSWER_RELATED_WORD;
                case 12:
                    return ImageSearchFieldRenderType_ANSWER_GENERAL;
                case 13:
                    return ImageSearchFieldRenderType_ANSWER_GENERAL_STRING;
                case 14:
                    return ImageSearchFieldRenderType_ANSWER_GENERAL_LATEX;
                default:
                    return null;
            }
        }

        /**
         * Throws only for UNRECOGNIZED; for example ImageSearchFieldRenderType_ANSWER_AI_SOLVE
         * returns 100001.
         */
        public final int getValue() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    /**
     * Ids are 1, 2 and 4 with no field at 3; fieldType is a raw int and the class does not tie it
     * to ImageSearchFieldRenderType.
     */
    @RpcKeep
    public static final class ImageSearchRenderField implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 4)
        public String content;
        @ProtoField(id = 2)
        public String fieldTitle;
        @ProtoField(id = 1)
        public int fieldType;
    }

    /**
     * Middle layer of a result: one searchId, a list of pages and a string map, itself held as
     * ImageSearchCommResp.result.
     */
    @RpcKeep
    public static final class ImageSearchResult implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 3)
        public Map<String, String> extra;
        @ProtoField(id = 2, tag = ProtoField.Label.REPEATED)
        public List<ImageSearchPage> pages;
        @ProtoField(id = 1)
        public long searchId;
    }

    /**
     * Nine fields at ids 1 to 9; aiSolve and bundler are nested objects and itemVideos a list, all
     * null until assigned.
     */
    @RpcKeep
    public static final class Item implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 9)
        public ItemAISolve aiSolve;
        @ProtoField(id = 3)
        public ItemBundler bundler;
        @ProtoField(id = 7)
        public int grade;
        @ProtoField(id = 1)
        public long itemId;
        @ProtoField(id = 5)
        public int itemType;
        @ProtoField(id = 8, tag = ProtoField.Label.REPEATED)
        public List<ItemVideo> itemVideos;
        @ProtoField(id = 4)
        public String subject;
        @ProtoField(id = 6)
        public int subjectId;
        @ProtoField(id = 2)
        public int version;
    }

    /**
     * Three strings and an int type code, held as Item.aiSolve at id 9.
     */
    @RpcKeep
    public static final class ItemAISolve implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 4)
        public int aiSolveType;
        @ProtoField(id = 3)
        public String content;
        @ProtoField(id = 1)
        public String fullUrl;
        @ProtoField(id = 2)
        public String payload;
    }

    /**
     * Four string parts of an item, held as Item.bundler at id 3.
     */
    @RpcKeep
    public static final class ItemBundler implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 2)
        public String answer;
        @ProtoField(id = 1)
        public String content;
        @ProtoField(id = 3)
        public String hint;
        @ProtoField(id = 4)
        public String remark;
    }

    /**
     * Same lookup pattern: findByValue(0) returns ItemCorrectResult_NotCorrected, 1 returns
     * ItemCorrectResult_Right, 2 returns ItemCorrectResult_Wrong, and other numbers return null.
     */
    @RpcKeep
    public enum ItemCorrectResult {
        @SerializedName("0")
        ItemCorrectResult_NotCorrected(0),
        @SerializedName("1")
        ItemCorrectResult_Right(1),
        @SerializedName("2")
        ItemCorrectResult_Wrong(2),
        UNRECOGNIZED(-1);

        public static final int ItemCorrectResult_NotCorrected_VALUE = 0;
        public static final int ItemCorrectResult_Right_VALUE = 1;
        public static final int ItemCorrectResult_Wrong_VALUE = 2;
        public final int value;

        private ItemCorrectResult(int i) {
            this.value = i;
        }

        public static ItemCorrectResult findByValue(int i) {
            if (i == 0) {
                return ItemCorrectResult_NotCorrected;
            }
            if (i == 1) {
                return ItemCorrectResult_Right;
            }
            if (i != 2) {
                return null;
            }
            return ItemCorrectResult_Wrong;
        }

        public final int getValue() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    /**
     * Uses ids 1 to 8 plus 255 for the base header; the points list is written to JSON under the
     * capitalized key "Points" while its neighbours follow the Gson instance's naming.
     */
    @RpcKeep
    public static final class ItemSearchReq implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 7)
        public ImagePreProcessAlgorithmInfo algorithmInfo;
        @SerializedName("BaseReq")
        @ProtoField(id = 255)
        public Pb_Search_Base.BaseReq baseReq;
        @ProtoField(id = 1)
        public int bizId;
        @ProtoField(id = 6)
        public Map<String, String> extra;
        @ProtoField(id = 3)
        public String image;
        @ProtoField(id = 2)
        public int imageType;
        @SerializedName("Points")
        @ProtoField(id = 4, tag = ProtoField.Label.REPEATED)
        public List<ImageSearchPoint> points;
        /**
         * Raw int, not typed as any enum here, so the class stores any number given to it.
         */
        @ProtoField(id = 5)
        public int rotateType;
        @ProtoField(id = 8)
        public SDKInfo sdkInfo;
    }

    /**
     * Wraps the base response and an ImageSearchCommResp, the same shape as PageSearchResp.
     */
    @RpcKeep
    public static final class ItemSearchResp implements Serializable {
        public static final long serialVersionUID = 0;
        @SerializedName("BaseResp")
        @ProtoField(id = 255)
        public Pb_Search_Base.BaseResp baseResp;
        @ProtoField(id = 1)
        public ImageSearchCommResp result;
    }

    /**
     * Ids are 1, 2, 3 and 9; ids need not be contiguous, and a new field must avoid all four.
     */
    @RpcKeep
    public static final class ItemVideo implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 2)
        public String coverImage;
        @ProtoField(id = 9)
        public String vTitle;
        @ProtoField(id = 1)
        public String vid;
        @ProtoField(id = 3)
        public String videoModel;
    }

    /**
     * Four fields at ids 1 to 4, held as PageResult.pageInfo.
     */
    @RpcKeep
    public static final class MatrixPageInfo implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 2)
        public long bookId;
        @ProtoField(id = 1)
        public long pageId;
        @ProtoField(id = 3)
        public String pageUri;
        @ProtoField(id = 4)
        public int subject;
    }

    /**
     * isMatrixPage sits beside matrixPageId and pageInfo; nothing here requires pageInfo to be set
     * when the flag is true, so readers check pageInfo for null.
     */
    @RpcKeep
    public static final class PageResult implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 1)
        public boolean isMatrixPage;
        @ProtoField(id = 2)
        public long matrixPageId;
        @ProtoField(id = 3)
        public MatrixPageInfo pageInfo;
    }

    /**
     * Sends a list of image strings at id 2 with a string map at id 3; images starts null and must
     * be assigned before adding to it.
     */
    @RpcKeep
    public static final class PageSearchReq implements Serializable {
        public static final long serialVersionUID = 0;
        @SerializedName("BaseReq")
        @ProtoField(id = 255)
        public Pb_Search_Base.BaseReq baseReq;
        @ProtoField(id = 1)
        public int bizId;
        @ProtoField(id = 3)
        public Map<String, String> extra;
        @ProtoField(id = 2, tag = ProtoField.Label.REPEATED)
        public List<String> images;
    }

    /**
     * Same shape as ItemSearchResp: base response at id 255 and the shared ImageSearchCommResp at
     * id 1.
     */
    @RpcKeep
    public static final class PageSearchResp implements Serializable {
        public static final long serialVersionUID = 0;
        @SerializedName("BaseResp")
        @ProtoField(id = 255)
        public Pb_Search_Base.BaseResp baseResp;
        @ProtoField(id = 1)
        public ImageSearchCommResp result;
    }

    /**
     * Nested in both GetDeviceStrategyReq and ItemSearchReq; devicePlatform is a raw int with no
     * enum type attached.
     */
    @RpcKeep
    public static final class SDKInfo implements Serializable {
        public static final long serialVersionUID = 0;
        @ProtoField(id = 2)
        public int devicePlatform;
        @ProtoField(id = 1)
        public String sdkVersion;
    }

    /**
     * Numbers run 0 to 4 and then jump to 100.
     */
    @RpcKeep
    public enum SearchStatus {
        @SerializedName("0")
        SSNotUsed(0),
        @SerializedName("1")
        Submitted(1),
        @SerializedName("2")
        Searching(2),
        @SerializedName("3")
        Corrected(3),
        @SerializedName("4")
        NoAnswer(4),
        /**
         * Inside this enum the bare name Exception in an expression refers to this constant, while
         * in a type position such as throws, catch or new it still means java.lang.Exception.
         */
        @SerializedName("100")
        Exception(100),
        UNRECOGNIZED(-1);

        public static final int Corrected_VALUE = 3;
        public static final int Exception_VALUE = 100;
        public static final int NoAnswer_VALUE = 4;
        public static final int SSNotUsed_VALUE = 0;
        public static final int Searching_VALUE = 2;
        public static final int Submitted_VALUE = 1;
        public final int value;

        private SearchStatus(int i) {
            this.value = i;
        }

        /**
         * Tests 0 to 3 in turn, then branches on 4. Example: findByValue(4) finds i != 4 false and
         * returns NoAnswer; findByValue(100) passes that test and the ternary yields Exception;
         * findByValue(5) or -1 yields null.
         */
        public static SearchStatus findByValue(int i) {
            if (i == 0) {
                return SSNotUsed;
            }
            if (i == 1) {
                return Submitted;
            }
            if (i == 2) {
                return Searching;
            }
            if (i == 3) {
                return Corrected;
            }
            if (i != 4) {
                return i != 100 ? null : Exception;
            }
            return NoAnswer;
        }

        /**
         * Throws only for UNRECOGNIZED; for example Exception returns 100 and SSNotUsed returns 0.
         */
        public final int getValue() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }
}
