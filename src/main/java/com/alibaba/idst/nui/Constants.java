/*
 * Holds the constant tables for the `com.alibaba.idst.nui` package: integer-coded enums, a class
 * of int result codes, event and mode enums, string mode ids, two string keys and service-type
 * ints. NuiVprEvent, WuwType and VadMode each keep an int code set only by their private
 * constructor and read back through getCode. A static fromInt switch turns an int back into a
 * constant. LogLevel has no field; its static toInt converts a level to an int. After class
 * loading nothing here changes state, so every member can be read from any thread without setup.
 */
package com.alibaba.idst.nui;

public class Constants {
    /**
     * The codes run 0 to 9 in declaration order, so each constant's code equals its ordinal.
     * fromInt(getCode()) returns the same constant for every member, including DEFAULT_ERROR.
     */
    public enum NuiVprEvent {
        EVENT_VPR_NONE(0),
        EVENT_VPR_REGISTER_START(1),
        EVENT_VPR_REGISTER_DONE(2),
        EVENT_VPR_REGISTER_FAILED(3),
        EVENT_VPR_UPDATE_START(4),
        EVENT_VPR_UPDATE_DONE(5),
        EVENT_VPR_UPDATE_FAIL(6),
        EVENT_VPR_DELETE_DONE(7),
        EVENT_VPR_DELETE_FAIL(8),
        DEFAULT_ERROR(9);

        /**
         * Assigned once in the constructor and never written again, so getCode always returns the
         * value given in the constant's declaration.
         */
        private int code;

        private NuiVprEvent(int value) {
            code = value;
        }

        public int getCode() {
            return code;
        }

        /**
         * Maps 0 through 8 to their constants. Every other int goes to the default branch and
         * yields DEFAULT_ERROR. For example, fromInt(9), fromInt(-1) and fromInt(42) all return
         * DEFAULT_ERROR, so callers never receive null.
         */
        public static NuiVprEvent fromInt(int value) {
            switch (value) {
                case 0:
                    return EVENT_VPR_NONE;
                case 1:
                    return EVENT_VPR_REGISTER_START;
                case 2:
                    return EVENT_VPR_REGISTER_DONE;
                case 3:
                    return EVENT_VPR_REGISTER_FAILED;
                case 4:
                    return EVENT_VPR_UPDATE_START;
                case 5:
                    return EVENT_VPR_UPDATE_DONE;
                case 6:
                    return EVENT_VPR_UPDATE_FAIL;
                case 7:
                    return EVENT_VPR_DELETE_DONE;
                case 8:
                    return EVENT_VPR_DELETE_FAIL;
                // This branch also covers 9, DEFAULT_ERROR's own code, which is why 9 needs no
                // case of its own.
                default:
                    return DEFAULT_ERROR;
            }
        }
    }

    /**
     * Constants are declared from most to least verbose, and toInt numbers them 0 to 5 in the same
     * order. A lower int therefore means a more verbose level.
     */
    public enum LogLevel {
        LOG_LEVEL_VERBOSE,
        LOG_LEVEL_DEBUG,
        LOG_LEVEL_INFO,
        LOG_LEVEL_WARNING,
        LOG_LEVEL_ERROR,
        LOG_LEVEL_NONE;

        /**
         * Returns the level's position, from LOG_LEVEL_VERBOSE as 0 to LOG_LEVEL_NONE as 5.
         * Passing null throws NullPointerException, because a Java switch on a null enum reference
         * does so before any case is tested.
         */
        public static int toInt(LogLevel level) {
            switch (level) {
                case LOG_LEVEL_VERBOSE:
                    return 0;
                case LOG_LEVEL_DEBUG:
                    return 1;
                case LOG_LEVEL_INFO:
                    return 2;
                case LOG_LEVEL_WARNING:
                    return 3;
                case LOG_LEVEL_ERROR:
                    return 4;
                // LOG_LEVEL_NONE shares its result with default, so 5 is returned for it. Any
                // constant later added without a case would also silently map to 5 rather than
                // fail.
                case LOG_LEVEL_NONE:
                default:
                    return 5;
            }
        }
    }

    /**
     * Codes run from -1 to 4. TYPE_UNKNOWN takes -1, so each other constant's code is its ordinal
     * minus one.
     */
    public enum WuwType {
        TYPE_UNKNOWN(-1),
        TYPE_MAIN(0),
        TYPE_ACTION(1),
        TYPE_PREFIX(2),
        TYPE_DANAMIC(3),
        TYPE_ONESHOT(4);

        private int code;

        private WuwType(int value) {
            code = value;
        }

        public int getCode() {
            return code;
        }

        /**
         * Every int outside -1 to 4 falls into the empty default branch and reaches the return
         * after the switch. So fromInt(5) and fromInt(-2) both give TYPE_UNKNOWN, the same result
         * as fromInt(-1).
         */
        public static WuwType fromInt(int value) {
            switch (value) {
                case -1:
                    return TYPE_UNKNOWN;
                case 0:
                    return TYPE_MAIN;
                case 1:
                    return TYPE_ACTION;
                case 2:
                    return TYPE_PREFIX;
                case 3:
                    return TYPE_DANAMIC;
                case 4:
                    return TYPE_ONESHOT;
                // The default branch has no statement, so control leaves the switch and the
                // trailing return supplies the fallback. Without that return the method would not
                // compile.
                default:
            }
            return TYPE_UNKNOWN;
        }
    }

    /**
     * As in WuwType, TYPE_UNKNOWN holds -1 and the rest run 0 to 7, so each code is the ordinal
     * minus one. fromInt(getCode()) returns the same constant for all nine.
     */
    public enum VadMode {
        TYPE_UNKNOWN(-1),
        TYPE_VAD(0),
        TYPE_P2T(1),
        TYPE_KWS(2),
        TYPE_PARALLEL(3),
        TYPE_KWS2PARALLEL(4),
        TYPE_AUTO_CONTINUAL(5),
        TYPE_KWS_CONTINUAL(6),
        TYPE_KWS2TALK(7);

        private int code;

        private VadMode(int value) {
            code = value;
        }

        public int getCode() {
            return code;
        }

        /**
         * Ints outside -1 to 7 fall through the empty default to the final return. For example,
         * fromInt(8) yields TYPE_UNKNOWN, the same as an explicit -1.
         */
        public static VadMode fromInt(int value) {
            switch (value) {
                case -1:
                    return TYPE_UNKNOWN;
                case 0:
                    return TYPE_VAD;
                case 1:
                    return TYPE_P2T;
                case 2:
                    return TYPE_KWS;
                case 3:
                    return TYPE_PARALLEL;
                case 4:
                    return TYPE_KWS2PARALLEL;
                case 5:
                    return TYPE_AUTO_CONTINUAL;
                case 6:
                    return TYPE_KWS_CONTINUAL;
                case 7:
                    return TYPE_KWS2TALK;
                default:
            }
            return TYPE_UNKNOWN;
        }
    }

    /**
     * An inner class used only as a namespace for int codes. Its fields are static final
     * compile-time constants, so they are read as Constants.NuiResultCode.NAME without any
     * instance. javac copies their values into calling classes, so changing a value requires those
     * callers to be recompiled. The values are all distinct, so they can serve together as case
     * labels in a single switch.
     */
    public class NuiResultCode {
        //common ret code
        public static final int SUCCESS = 0;
        /**
         * The code values are not in declaration order and leave gaps, for example nothing between
         * 240022 and 240030. Check a code against the named constants, never against a numeric
         * range.
         */
        public static final int NUI_CONFIG_INVALID = 240001;             //非法的NUI配置文件
        public static final int ILLEGAL_PARAM = 240002;                  //非法的输入数据(传入的数据出现错误)
        public static final int ILLEGAL_INIT_PARAM= 240003;              //非法的初始化参数
        public static final int NECESSARY_PARAM_LACK = 240004;           //必须参数缺失
        public static final int NULL_PARAM_ERROR = 240005;               //空参数错误
        public static final int NULL_LISTENER_ERROR = 240006;            //空listener错误
        public static final int NULL_DIALOG_ERROR = 240007;              //空对话管理器错误
        public static final int NULL_ENGINE_ERROR = 240008;              //空引擎错误
        public static final int ILLEGAL_DATA = 240009;                   //非法的数据
        public static final int ILLEGAL_WORD_LIST = 240010;              //非法唤醒词文件
        public static final int SDK_NOT_INIT = 240011;                   //SDK未初始化
        public static final int SDK_ALREADY_INIT = 240012;               //SDK已经初始化
        public static final int DIALOG_INVALID_STATE = 240013;           //对话管理器未初始化
        public static final int STATE_INVALID = 240014;                  //内部状态错误
        public static final int ILLEGAL_FUNC_CALL = 240015;              //非法函数调用
        public static final int ILLEGAL_REENTRANT = 240016;              //非法重入
        public static final int MEM_ALLOC_ERROR = 240020;                //内存分配失败
        public static final int CREATE_DIR_ERROR = 240022;               //创建目录失败
        public static final int CREATE_NUI_ERROR = 240030;               //创建NUI对象失败
        public static final int TEXT_DIALOG_START_FAIL = 240031;         //文本对话启动失败
        public static final int TEXT_DIALOG_CANCEL_FAIL = 240032;        //文本对话取消失败
        public static final int WUW_DUPLICATE = 240033;                  //唤醒词重复
        public static final int THREAD_CREATE_FAILD = 240200;            //创建thread失败


        //mcu ret code
        public static final int CEI_CANCEL_FAIL = 240044;
        public static final int CEI_STOP_FAIL = 240043;
        public static final int CEI_COMPILE_GRAMMAR_FAIL = 240042;
        public static final int CEI_SET_PARAM_FAIL = 240041;
        public static final int CEI_INIT_FAIL = 240040;

        public static final int CEI_UNLOAD_KWS_FAIL = 240045;
        public static final int GET_WUW_ERROR = 240046;
        public static final int CEI_CHECK_BIN_FAIL = 240047;

        public static final int PARTIAL_ASR_TIMEOUT = 240092;
        public static final int ASR_ENGINE_STOP_TIMEOUT = 240085;

        //vad ret code
        public static final int MIC_ERROR = 240052;                      //麦克风异常

        //record ret code
        public static final int UPDATE_AUDIO_ERROR = 240051;             //更新音频异常
        public static final int SELECT_RECORDER_ERROR = 240050;          //选择录音机异常
        public static final int SELECT_RECORDER_TIMEOUT = 240083;       //选择录音机超时

        public static final int RING_BUF_WRITE_FAIL = 240120;            //环形缓冲区写入失败
        public static final int AUDIO_PROCESS_THREAD_BLOCK = 240121;     //音频处理线程阻塞

        //dialog ret code
        public static final int HTTP_CONNECT_FAILED = 240065;            //http连接失败
        public static final int CONNECT_FAILED = 240067;                 //与服务端连接失败
        public static final int WWV_TIMEOUT = 240095;                    //等待唤醒音频超时
        public static final int HTTP_RESPONSE_ERROR = 240074;            //http响应错误
        public static final int HTTPDNS_FAILED = 240071;                 //httpdns错误
        public static final int FILE_ACCESS_FAIL = 240021;               //文件访问失败
        public static final int ENGINE_INIT_TIMEOUT = 240080;            //引擎初始化超时
        public static final int SET_PARAM_TIMEOUT = 240081;              //配置超时
        public static final int SET_WUW_TIMEOUT = 240082;                //设置唤醒词超时
        public static final int STOP_TIMEOUT = 240084;                   //引擎停止超时

        public static final int HTTP_SEND_FAILED = 240072;               //http数据发送失败
        public static final int HTTP_RECEIVE_FAILED = 240073;            //http数据接收失败
        public static final int HTTP_SERVER_ERROR = 240075;              //http服务端分配错误
        /**
         * Unlike most codes here, this value has eight digits rather than the six-digit
         * 2400xx–2409xx form, so a prefix test on 240 does not match it.
         */
        public static final int SERVER_ERR_SILENT_SPEECH = 40010007;     //引擎调用错误（无可识别语音）
        public static final int AUTH_FAILED = 240070;                    //鉴权失败
        public static final int SERVER_NOT_ACCESS = 240068;              //服务端不可达
        public static final int SOCKET_CLOSED = 240069;                  //socket连接断开


        public static final int DNS_FAILED = 240066;                     //域名解析失败
        public static final int DEFAULT_NLS_ERROR = 240062;              //默认NLS错误
        public static final int START_DA_REQUEST_ERROR = 240061;         //启动DA请求失败
        public static final int CREATE_DA_REQUEST_ERROR = 240060;        //创建DA请求失败

        public static final int WAIT_TIMEOUT = 240100;                   //等待服务端回包超时

        public static final int RESAMPLE_ERR = 240140;                   //重采样错误
        public static final int FILE_TRANS_TASK_LIMIT = 240150;          //文件转写超过任务限制
        public static final int FILE_TRANS_ENCODER_FAIL = 140151;        //文件转写编码器错误

        public static final int SSL_ERROR = 240063;                      //ssl错误
        public static final int SSL_CONNECT_FAILED = 240064;             //ssl连接失败
        public static final int CHECK_ASSET_TIMEOUT = 240089;            //检查资源文件超时
        public static final int HANDLE_API_TIMEOUT = 240088;             //执行接口调用超时
        public static final int CONNECTION_TIMEOUT = 240091;             //连接超时
        public static final int ASR_TIMEOUT = 240093;                    //asr超时
        public static final int DIALOG_TIMEOUT = 240094;                 //对话超时
        public static final int UPDATE_CONTEXT_TIMEOUT = 240090;         //更新上下文超时

        public static final int ADD_DYNAMIC_WUW_TIMEOUT = 240087;        //添加动态唤醒词超时
        public static final int UNLOAD_DYNAMIC_WUW_TIMEOUT = 240086;     //卸载动态唤醒词超时

        public static final int PERFORMANCE_FILEOVER = 240130;           //性能数据文件过大

        /**
         * The catch-all code, matching the comment beside it that means other errors.
         */
        public static final int DEFAULT_ERROR = 240999;                  //其它错误
    }

    /**
     * Three states with no attached codes; only the ordinal gives them a number.
     */
    public enum AudioState {
        STATE_OPEN,
        STATE_PAUSE,
        STATE_CLOSE
    }

    /**
     * None of these constants carries an explicit code and no conversion method is defined. Their
     * declaration ordinal is therefore the only numbering the enum itself provides, and inserting
     * a constant shifts every later ordinal.
     */
    public enum NuiEvent {
        EVENT_VAD_START,                //VAD起点检测事件
        EVENT_VAD_TIMEOUT,              //VAD超时事件
        EVENT_VAD_END,                  //VAD终点检测事件
        EVENT_WUW,                      //唤醒事件
        EVENT_WUW_TRUSTED,              //UEC可信事件
        EVENT_WUW_CONFIRMED,            //UWP确认事件
        EVENT_WUW_REJECTED,             //UWP拒绝事件
        EVENT_WUW_END,                  //唤醒结束事件
        EVENT_ASR_PARTIAL_RESULT,       //ASR中间结果事件
        EVENT_ASR_RESULT,               //ASR最终结果事件
        EVENT_ASR_ERROR,                //ASR错误事件
        EVENT_DIALOG_ERROR,             //对话错误事件
        EVENT_ONESHOT_TIMEOUT,          //单次获取结果超时事件
        EVENT_DIALOG_RESULT,            //对话结束事件
        EVENT_WUW_HINT,                 //唤醒进度提示事件
        EVENT_VPR_RESULT,               //声纹识别结果事件
        EVENT_TEXT2ACTION_DIALOG_RESULT,        //无中间状态的端到端对话事件
        EVENT_TEXT2ACTION_ERROR,        //无中间状态端到端对话错误事件
        EVENT_ATTR_RESULT,              //属性识别结果事件
        EVENT_MIC_ERROR,                //麦克风错误
        EVENT_DIALOG_EX,                //对话事件
        EVENT_WUW_ERROR,                //唤醒器错误

        EVENT_BEFORE_CONNECTION,        //实时转写在线请求的建链前事件
        EVENT_SENTENCE_START,           //实时转写的句子开始识别事件
        EVENT_SENTENCE_END,             //实时转写的一句话结束识别事件
        EVENT_SENTENCE_SEMANTICS,       //实时转写的对于每句话语义结果事件
        EVENT_TRANSCRIBER_COMPLETE,     //实时转写完成，可以关闭转写器

        EVENT_FILE_TRANS_CONNECTED,
        EVENT_FILE_TRANS_UPLOADED,
        EVENT_FILE_TRANS_RESULT,
        EVENT_FILE_TRANS_UPLOAD_PROGRESS
    }

    /**
     * Two modes with no attached codes. The trailing semicolon after MODE_DIALOG ends the constant
     * list even though no members follow.
     */
    public enum ModeType {
        MODE_TTS,      //文本转语音
        MODE_DIALOG;   //端到端对话
    }

    /**
     * Mode ids are strings, not ints, so compare them with equals. Their values do not follow
     * declaration order: ModeFullMix is "0" although it is declared third.
     */
    public static final String ModeFullCloud = "1";       //全在线模式
    public static final String ModeFullLocal = "2";       //全离线模式（包含唤醒、asr、tts）
    public static final String ModeFullMix = "0";         //混合模式（唤醒离线、asr在线、tts提供能在线也可离线的能力）
    public static final String ModeAsrMix = "3";          //唤醒离线、asr在线
    public static final String ModeAsrCloud = "4";        //全在线asr
    public static final String ModeAsrLocal = "5";        //全离线asr

    /**
     * Two string constants. Their literals are inlined at compile time, just like the int codes.
     */
    public static final String ALISR_PREFS ="AliSR";
    public static final String PREF_VERSION ="version";

    // Customize Service /////////////////////////////////////
    public static final int kServiceTypeASR = 0;
    /**
     * The five service types are distinct ints from 0 to 4, with kServiceTypeASR, declared just
     * above, as 0.
     */
    public static final int kServiceTypeTiangongAssistant = 1;
    public static final int kServiceTypeDialogAssistant = 2;
    public static final int kServiceTypeVirtualAssistant = 3;
    public static final int kServiceTypeSpeechTranscriber = 4;
    // Customize Service /////////////////////////////////////
}
