/*
 * Kotlin top-level helpers, gathered into one Java class named TextFormatter by the JvmName
 * annotation, that build short strings and feed them to logging calls, plus small factories for
 * maps, lists, JSON objects and framework records. Most string helpers work in one of two ways.
 * Some extend a StringBuilder the caller owns, append a fixed sequence of values and return
 * toString() as a snapshot. Others start a new builder and hand it back for more appends. Logging
 * helpers append the same way, then pass the finished text with a tag to one logger; the caller's
 * builder keeps everything appended, so reusing it repeats earlier text. A null String or object
 * prints as "null", both through StringBuilder.append and through Kotlin's nullable string
 * concatenation, and no function here keeps state between calls.
 */
@file:JvmName("TextFormatter")

package app.util.text

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.camera.core.CameraControl
import androidx.camera.core.impl.SurfaceCombination
import androidx.camera.core.impl.SurfaceConfig
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import androidx.camera.core.impl.SurfaceConfigValue
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.asm.MethodWriter
import com.alibaba.fastjson.parser.JSONLexerBase
import com.alibaba.fastjson.parser.JSONScanner
import com.alibaba.fastjson.parser.deserializer.ASMDeserializerFactory
import com.alipay.dexpatch.compat.b
import com.alipay.dexpatch.m.DexPatchLogger
import com.alipay.mobile.antui.theme.AUAbsTheme
import com.alipay.mobile.common.logging.api.behavor.Behavor
import com.alipay.mobile.common.logging.api.trace.TraceLogger
import com.alipay.mobile.common.nbnet.biz.log.NBNetLogCat
import com.alipay.mobile.common.netsdkextdepend.selfutil.InnerLoggerUtils
import com.alipay.mobile.common.netsdkextdependapi.InnerMiscUtil
import com.alipay.mobile.common.transport.utils.LogCatUtil
import com.alipay.mobile.framework.service.ServiceDescription
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.nebula.providermanager.H5ProviderConfig
import com.alipay.mobile.nebula.util.H5Log
import com.alipay.mobile.nebulax.common.utils.NXLogger
import com.alipay.mobile.rome.syncsdk.util.c
import com.mpaas.mas.adapter.api.MPLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.taobao.android.dinamicx.DXError
import com.uc.webview.export.internal.setup.av
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags
import org.xmlpull.v1.XmlPullParser
import tv.danmaku.ijk.media.encode.MicrophoneEncoder
import tv.danmaku.ijk.media.widget.FreePlayViewImpl
import tv.danmaku.ijk.media.widget.SightPlayViewImpl

/**
 * The receiver is changed as well as read: with a builder holding "id=", value 42 and ';' give
 * "id=42;", and the builder still holds that text afterwards.
 */
fun StringBuilder.appendLongAndChar(value: Long, suffix: Char): String {
  append(value)
  append(suffix)
  return toString()
}

fun StringBuilder.appendLongAndString(value: Long, text: String?): String {
  append(value)
  append(text)
  return toString()
}

fun StringBuilder.appendStringAndLong(text: String?, value: Long): String {
  append(text)
  append(value)
  return toString()
}

fun StringBuilder.appendStringAndChar(text: String?, suffix: Char): String {
  append(text)
  append(suffix)
  return toString()
}

fun StringBuilder.appendStringCharString(text: String?, separator: Char, suffix: String?): String {
  append(text)
  append(separator)
  append(suffix)
  return toString()
}

/**
 * StringBuffer locks each append separately, so another thread can insert text between the three
 * parts. Nothing is returned; the caller reads the buffer.
 */
fun StringBuffer.appendBufferParts(first: String?, separator: Char, second: String?) {
  append(first)
  append(separator)
  append(second)
}

/**
 * getAndIncrement appends the value from before the increment: a counter at 7 appends "7" and is
 * left at 8. Because the step is atomic, concurrent callers each get a different number.
 */
fun appendAndIncrement(counter: AtomicInteger, builder: StringBuilder): String {
  builder.append(counter.getAndIncrement())
  return builder.toString()
}

/**
 * The index is the sum of the three ints: 2, 3 and 1 read charAt(6). A sum past Int.MAX_VALUE
 * wraps to a negative index.
 */
fun charAtSumLexer(first: Int, second: Int, third: Int, lexer: JSONLexerBase): Char {
  return lexer.charAt(first + second + third)
}

/**
 * Same index arithmetic as the lexer variant, read through JSONScanner.charAt.
 */
fun charAtSumScanner(first: Int, second: Int, third: Int, scanner: JSONScanner): Char {
  return scanner.charAt(first + second + third)
}

/**
 * The int comes from context.var applied to the whole builder text, including anything the builder
 * held before first and second were appended.
 */
fun StringBuilder.defineContextVar(first: String?, second: String?, context: ASMDeserializerFactory.Context): Int {
  append(first)
  append(second)
  return context.`var`(toString())
}

/**
 * The result is the sequence's own iterator. Because sequenceName and functionName are non-null
 * Strings, Kotlin rejects a null from a Java caller before this runs.
 */
fun <T> Sequence<T>.sequenceIteratorChecked(sequenceName: String, function: (T) -> Any?, functionName: String): Iterator<T> {
  return iterator()
}

/**
 * The result is the plain length; the lambda is not called here.
 */
fun CharSequence.lengthChecked(sequenceName: String, function: (Char) -> Any?, functionName: String): Int {
  return length
}

/**
 * An index outside 0 until length throws IndexOutOfBoundsException before the function runs.
 * Otherwise the function's result is returned unchanged.
 */
fun CharSequence.invokeOnCharAt(index: Int, function: (Char) -> Any?): Any? {
  return function(this[index])
}

/**
 * The element reaches the function as unsigned: a stored byte with all bits set arrives as 255u,
 * not -1.
 */
fun UByteArray.invokeOnUByteAt(index: Int, function: (UByte) -> Any?): Any? {
  return function(this[index])
}

/**
 * An all-bits-set element arrives as 65535u.
 */
fun UShortArray.invokeOnUShortAt(index: Int, function: (UShort) -> Any?): Any? {
  return function(this[index])
}

/**
 * An all-bits-set element arrives as 4294967295u.
 */
fun UIntArray.invokeOnUIntAt(index: Int, function: (UInt) -> Any?): Any? {
  return function(this[index])
}

/**
 * An all-bits-set element arrives as 18446744073709551615u.
 */
fun ULongArray.invokeOnULongAt(index: Int, function: (ULong) -> Any?): Any? {
  return function(this[index])
}

/**
 * The order is reversed from the parameter list: second comes before first, so first "x" and
 * second "load:" log "load:x".
 */
fun logH5DebugConcat(first: String?, second: String, tag: String?) {
  H5Log.d(tag, second + first)
}

/**
 * The throwable's toString (class name plus message) is appended to the caller's builder, which
 * keeps that text after logging.
 */
fun logNbNetError(throwable: Throwable, builder: StringBuilder, tag: String?) {
  builder.append(throwable.toString())
  NBNetLogCat.d(tag, builder.toString())
}

/**
 * first, second, firstName and secondName are non-null parameters, so a null from Java throws
 * before anything is logged. The logger receives only tag and message.
 */
fun logMpDebug(first: String, firstName: String, second: String, secondName: String, tag: String?, message: String?) {
  MPLogger.debug(tag, message)
}

/**
 * A null receiver still works: Kotlin's nullable toString yields "null", so null with "x" gives
 * "nullx".
 */
fun MicrophoneEncoder?.concatEncoder(text: String?): String {
  return this.toString() + text
}

fun FreePlayViewImpl?.concatFreePlayView(text: String?): String {
  return this.toString() + text
}

fun SightPlayViewImpl?.concatSightPlayView(text: String?): String {
  return this.toString() + text
}

/**
 * Same null checks on the first four parameters as logMpDebug, then tag and message go to the info
 * level.
 */
fun logMpInfo(first: String, firstName: String, second: String, secondName: String, tag: String?, message: String?) {
  MPLogger.info(tag, message)
}

/**
 * Concatenating the throwable uses its toString, so a null throwable logs prefix followed by
 * "null".
 */
fun logTraceError(prefix: String, throwable: Throwable?, logger: TraceLogger, tag: String?) {
  logger.error(tag, prefix + throwable)
}

fun logNxDebugPlus(first: String?, second: String?, tag: String?) {
  NXLogger.d(tag, first + second)
}

fun logH5DebugPlus(first: String?, second: String?, tag: String?) {
  H5Log.d(tag, first + second)
}

/**
 * The Long is rendered in decimal: "size=" and 2048 log "size=2048".
 */
fun logNxDebugWithLong(first: String?, second: Long, tag: String?) {
  NXLogger.d(tag, first + second)
}

/**
 * Returns nothing, so the caller reads the builder to get the text.
 */
fun StringBuilder.appendIntStringIntString(first: Int, second: String?, third: Int, fourth: String?) {
  append(first)
  append(second)
  append(third)
  append(fourth)
}

fun StringBuilder.appendIntAndString(first: Int, second: String?): String {
  append(first)
  append(second)
  return toString()
}

fun StringBuilder.appendStringLongString(first: String?, second: Long, third: String?) {
  append(first)
  append(second)
  append(third)
}

fun StringBuilder.appendIntAndChar(first: Int, second: Char): String {
  append(first)
  append(second)
  return toString()
}

/**
 * Appends first, then logs the whole builder, so the logged message includes any earlier contents.
 */
fun StringBuilder.logTraceInfoBuilder(text: String?, logger: TraceLogger, tag: String?) {
  append(text)
  logger.info(tag, toString())
}

/**
 * XmlPullParser gives a null name for events without one, such as text, and that appends as
 * "null".
 */
fun appendParserName(parser: XmlPullParser, builder: StringBuilder): String {
  builder.append(parser.name)
  return builder.toString()
}

/**
 * A Boolean appends as "true" or "false".
 */
fun StringBuilder.appendBooleanAndChar(first: Boolean, second: Char): String {
  append(first)
  append(second)
  return toString()
}

/**
 * Uses toString, which puts the exception's class name before its message, unlike
 * appendExceptionMessage.
 */
fun appendExceptionText(exception: Exception, builder: StringBuilder): String {
  builder.append(exception.toString())
  return builder.toString()
}

/**
 * Joined in parameter order with plus, so null pieces show as "null".
 */
fun logH5DebugJoin(first: String, second: String?, third: String?, tag: String?) {
  H5Log.d(tag, first + second + third)
}

/**
 * Only the message is appended; an IOException without one adds "null".
 */
fun appendIoMessage(exception: IOException, builder: StringBuilder): String {
  builder.append(exception.message)
  return builder.toString()
}

fun StringBuilder.appendFourStrings(first: String?, second: String?, third: String?, fourth: String?): String {
  append(first)
  append(second)
  append(third)
  append(fourth)
  return toString()
}

fun StringBuilder.appendThreeStringsOnly(first: String?, second: String?, third: String?) {
  append(first)
  append(second)
  append(third)
}

/**
 * The instruction is written to the MethodWriter first, and then an unrelated empty builder is
 * returned for the caller's next text.
 */
fun visitMethodInsnBuilder(writer: MethodWriter, opcode: Int, owner: String?, name: String?, descriptor: String?): StringBuilder {
  writer.visitMethodInsn(opcode, owner, name, descriptor)
  return StringBuilder()
}

/**
 * A fresh builder is returned rather than a String, so the caller can keep appending.
 */
fun newBuilderThree(first: String?, second: String?, third: String?): StringBuilder {
  return StringBuilder().append(first).append(second).append(third)
}

/**
 * The Long sits between the two strings in decimal: "t=", 5 and "ms" give "t=5ms".
 */
fun newBuilderLongNew(first: String?, second: Long, third: String?): StringBuilder {
  return StringBuilder().append(first).append(second).append(third)
}

fun StringBuilder.appendFourStringsOnly(first: String?, second: String?, third: String?, fourth: String?) {
  append(first)
  append(second)
  append(third)
  append(fourth)
}

fun StringBuilder.appendThreeStrings(first: String?, second: String?, third: String?): String {
  append(first)
  append(second)
  append(third)
  return toString()
}

fun newBuilderTwoStrings(first: String?, second: String?): StringBuilder {
  return StringBuilder().append(first).append(second)
}

/**
 * Same mutation of the caller's builder as logNbNetError, logged at error level through
 * LogCatUtil.
 */
fun logLogCatError(throwable: Throwable, builder: StringBuilder, tag: String?) {
  builder.append(throwable.toString())
  LogCatUtil.error(tag, builder.toString())
}

fun StringBuilder.logTraceDebugBoolean(value: Boolean, logger: TraceLogger, tag: String?) {
  append(value)
  logger.debug(tag, toString())
}

/**
 * Warn-level counterpart of logLogCatError.
 */
fun logLogCatWarn(throwable: Throwable, builder: StringBuilder, tag: String?) {
  builder.append(throwable.toString())
  LogCatUtil.warn(tag, builder.toString())
}

/**
 * elapsedRealtime counts milliseconds since boot, including sleep, so startTime must come from the
 * same clock: a start of 1000 and a clock of 1250 append 250.
 */
fun logDexPatchElapsed(startTime: Long, builder: StringBuilder, tag: String?) {
  builder.append(SystemClock.elapsedRealtime() - startTime)
  DexPatchLogger.info(tag, builder.toString())
}

fun StringBuilder.logTraceDebugBuilder(text: String?, logger: TraceLogger, tag: String?) {
  append(text)
  logger.debug(tag, toString())
}

/**
 * Elapsed time is computed on the elapsedRealtime clock as in logDexPatchElapsed, then the full
 * builder text and the tag are passed to b.a.
 */
fun logBehaviorElapsed(startTime: Long, builder: StringBuilder, tag: String?) {
  builder.append(SystemClock.elapsedRealtime() - startTime)
  b.a(tag, builder.toString())
}

fun newBuilderStringIntString(first: String?, second: Int, third: String?): StringBuilder {
  return StringBuilder().append(first).append(second).append(third)
}

/**
 * Seeding the builder with first needs a non-null String. The String result differs from the
 * builder returned by newBuilderStringIntStringFrom.
 */
fun newBuilderStringIntStringText(first: String, second: Int, third: String?): String {
  return StringBuilder(first).append(second).append(third).toString()
}

fun newBuilderStringIntStringFrom(first: String, second: Int, third: String?): StringBuilder {
  return StringBuilder(first).append(second).append(third)
}

fun StringBuilder.appendStringAndString(first: String?, second: String?): String {
  append(first)
  append(second)
  return toString()
}

/**
 * Uses the wall clock, so startTime must come from System.currentTimeMillis. A clock change
 * between the two reads can make the difference negative.
 */
fun appendElapsedAndString(startTime: Long, builder: StringBuilder, text: String?): String {
  builder.append(System.currentTimeMillis() - startTime)
  builder.append(text)
  return builder.toString()
}

fun appendElapsedMillis(startTime: Long, builder: StringBuilder): String {
  builder.append(System.currentTimeMillis() - startTime)
  return builder.toString()
}

/**
 * Wall-clock elapsed milliseconds, appended and then logged through H5Log.d with the whole
 * builder.
 */
fun logH5ElapsedMillis(startTime: Long, builder: StringBuilder, tag: String?) {
  builder.append(System.currentTimeMillis() - startTime)
  H5Log.d(tag, builder.toString())
}

/**
 * Appends the current epoch milliseconds in decimal.
 */
fun StringBuilder.appendCurrentMillis(): String {
  append(System.currentTimeMillis())
  return toString()
}

fun newBuilderFromStringInt(first: String, second: Int): String {
  return StringBuilder(first).append(second).toString()
}

/**
 * The multiplication happens before integer division, which keeps precision: 7, 3, 2 and 1 give 21
 * / 2 = 10, plus 1 = 11, where dividing first would give 9 + 1 = 10. A large product can overflow
 * Int.
 */
fun computeScaledOffset(value: Int, multiplier: Int, divisor: Int, offset: Int): Int {
  return value * multiplier / divisor + offset
}

fun logH5DebugBoolean(first: String?, second: Boolean, tag: String?) {
  H5Log.d(tag, first + second)
}

/**
 * The string comes before the Boolean: true with "ready=" logs "ready=true".
 */
fun logH5ConcatBoolean(first: Boolean, second: String, tag: String?) {
  H5Log.d(tag, second + first)
}

/**
 * Each part uses its toString, so a RecyclerView without an adapter or layout manager shows "null"
 * for that field.
 */
fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
  builder.append(" " + view + ", adapter:" + view.adapter + ", layout:" + view.layoutManager + ", context:" + view.context)
  return builder.toString()
}

/**
 * The throwable's text goes into the message, and cause is handed to H5Log.e as a separate
 * argument.
 */
fun logH5ErrorWithCause(throwable: Throwable, builder: StringBuilder, tag: String?, cause: Throwable?) {
  builder.append(throwable.toString())
  H5Log.e(tag, builder.toString(), cause)
}

/**
 * "w=", 640, ",h=", 480 and ";" give "w=640,h=480;" in a builder left open for more appends.
 */
fun newBuilderFiveParts(first: String, second: Int, third: String?, fourth: Int, fifth: String?): StringBuilder {
  return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
}

fun StringBuilder.appendIntStringInt(first: Int, second: String?, third: Int): String {
  append(first)
  append(second)
  append(third)
  return toString()
}

/**
 * With nulls: null, 1, "x" and 2 give "null1x2".
 */
fun concatFourParts(first: String?, second: Int, third: String?, fourth: Int): String {
  return first + second + third + fourth
}

fun StringBuilder.appendIntAndLogH5(value: Int, tag: String?) {
  append(value)
  H5Log.d(tag, toString())
}

/**
 * A List appends through its toString: listOf("a", "b") with ']' adds "[a, b]]".
 */
fun StringBuilder.appendListAndChar(list: List<*>?, suffix: Char): String {
  append(list)
  append(suffix)
  return toString()
}

/**
 * Error-level LogCatUtil call that also passes cause separately from the message text.
 */
fun logLogCatErrorWithCause(throwable: Throwable, builder: StringBuilder, tag: String?, cause: Throwable?) {
  builder.append(throwable.toString())
  LogCatUtil.error(tag, builder.toString(), cause)
}

fun logLogCatWarnException(exception: Exception, builder: StringBuilder, tag: String?) {
  builder.append(exception.toString())
  LogCatUtil.warn(tag, builder.toString())
}

/**
 * Same pattern, routed to InnerLoggerUtils.warn.
 */
fun logInnerWarn(throwable: Throwable, builder: StringBuilder, tag: String?) {
  builder.append(throwable.toString())
  InnerLoggerUtils.warn(tag, builder.toString())
}

/**
 * Passes the given java.util.logging Level and the cause on to InnerMiscUtil.log.
 */
fun logInnerMiscLevel(throwable: Throwable, builder: StringBuilder, level: Level?, cause: Throwable?) {
  builder.append(throwable.toString())
  InnerMiscUtil.log(level, builder.toString(), cause)
}

/**
 * "ok=", false and ";" give "ok=false;".
 */
fun newBuilderBoolean(prefix: String, value: Boolean, suffix: String?): StringBuilder {
  return StringBuilder(prefix).append(value).append(suffix)
}

fun concatFiveStrings(first: String?, second: String?, third: String?, fourth: String?, fifth: String?): String {
  return first + second + third + fourth + fifth
}

fun newBuilderFiveConcat(first: String?, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder {
  return StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)
}

/**
 * Same text as concatFiveStrings, built with an explicit builder seeded by the non-null first.
 */
fun buildFiveStrings(first: String, second: String?, third: String?, fourth: String?, fifth: String?): String {
  return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
}

fun StringBuilder.logH5BuilderTwo(first: String?, second: String?, tag: String?) {
  append(first)
  append(second)
  H5Log.d(tag, toString())
}

fun appendExceptionMessage(exception: Exception, builder: StringBuilder): String {
  builder.append(exception.message)
  return builder.toString()
}

/**
 * The simple name is written twice around separator: String.class with ":" and "." gives
 * "String:String.".
 */
fun appendClassSimpleNames(type: Class<*>, builder: StringBuilder, separator: String?, suffix: String?): String {
  builder.append(type.simpleName)
  builder.append(separator)
  builder.append(type.simpleName)
  builder.append(suffix)
  return builder.toString()
}

/**
 * Uses the binary name, so a nested class reads like "a.Outer$Inner" rather than its simple name.
 */
fun appendClassName(type: Class<*>, builder: StringBuilder): String {
  builder.append(type.name)
  return builder.toString()
}

/**
 * A File appends through its toString, which is the path as given when the File was made.
 */
fun buildFilePath(prefix: String, file: File?, suffix: String?): String {
  return StringBuilder(prefix).append(file).append(suffix).toString()
}

fun newBuilderStringChar(first: String?, second: Char): StringBuilder {
  return StringBuilder().append(first).append(second)
}

/**
 * The builder holds exactly the one character.
 */
fun newBuilderWithChar(first: Char): StringBuilder {
  return StringBuilder().append(first)
}

fun StringBuilder.logH5BuilderBoolean(value: Boolean, tag: String?) {
  append(value)
  H5Log.d(tag, toString())
}

fun newBuilderFromString(first: String?): StringBuilder {
  return StringBuilder().append(first)
}

/**
 * The capacity only sizes the initial storage and the builder grows past it; a negative capacity
 * throws NegativeArraySizeException.
 */
fun newStringBuilderWithCapacity(capacity: Int, text: String?): StringBuilder {
  return StringBuilder(capacity).append(text)
}

/**
 * Only the message is logged after the builder's existing text; a null message shows as "null".
 */
fun logTraceExceptionError(exception: Exception, builder: StringBuilder, logger: TraceLogger, tag: String?) {
  builder.append(exception.message)
  logger.error(tag, builder.toString())
}

fun newBuilderStringLongString(first: String, second: Long, third: String?): StringBuilder {
  return StringBuilder(first).append(second).append(third)
}

fun newBuilderConcat(first: String, second: String?): StringBuilder {
  return StringBuilder(first).append(second)
}

fun newBuilderFiveNew(first: String?, second: Int, third: String?, fourth: Int, fifth: String?): StringBuilder {
  return StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)
}

fun newBuilderFive(first: String, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder {
  return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
}

fun concatTwoStrings(first: String?, second: String?): String {
  return first + second
}

/**
 * put replaces any config already under key.
 */
fun putProviderConfig(first: String?, second: String?, map: MutableMap<String?, H5ProviderConfig>, key: String?) {
  map.put(key, H5ProviderConfig(first, second))
}

/**
 * The four action names are registered in argument order.
 */
fun H5EventFilter.addFourActions(first: String?, second: String?, third: String?, fourth: String?) {
  addAction(first)
  addAction(second)
  addAction(third)
  addAction(fourth)
}

/**
 * The Int is boxed as Integer; if both keys are equal, the string value replaces the number.
 */
fun putIntAndString(value: Int, json: JSONObject, intKey: String?, stringKey: String?, stringValue: String?) {
  json.put(intKey, value)
  json.put(stringKey, stringValue)
}

fun concatUri(prefix: String?, uri: Uri?): String {
  return prefix + uri
}

fun concatFragment(prefix: String?, fragment: Fragment?, suffix: String?): String {
  return prefix + fragment + suffix
}

fun addDxErrorInfo(first: String?, second: String?, code: Int, errors: MutableList<Any?>) {
  errors.add(DXError.DXErrorInfo(first, second, code))
}

/**
 * An empty annotation set means no qualifier affects which adapter Moshi picks. fieldName is
 * passed as Moshi's field name for that lookup.
 */
fun <T> Moshi.buildJsonAdapter(type: Class<*>, fieldName: String?, expressionName: String): JsonAdapter<T> {
  return adapter<T>(type, emptySet<Annotation>(), fieldName)
}

/**
 * As with the sequence variant, the result is the iterable's own iterator, after Kotlin's non-null
 * checks on the String parameters.
 */
fun <T> Iterable<T>.iteratorChecked(iterableName: String, function: (T) -> Any?, functionName: String): Iterator<T> {
  return iterator()
}

fun concatObject(prefix: String?, value: Any?): String {
  return prefix + value
}

fun concatThreeStrings(first: String?, second: String?, third: String?): String {
  return first + second + third
}

/**
 * Stores the caller's current config and combination in their lists, then returns a new empty
 * SurfaceCombination for the next group. The previous one is therefore recorded before it is
 * replaced.
 */
fun addSurfaceCombination(configs: MutableList<Any?>, config: SurfaceConfigValue?, combinations: ArrayList<Any?>, combination: SurfaceCombination?): SurfaceCombination {
  configs.add(config)
  combinations.add(combination)
  return SurfaceCombination()
}

/**
 * Each call is synchronized on the wrapper, but iterating the set needs a synchronized block on it
 * held for the whole loop.
 */
fun newSynchronizedSet(): MutableSet<Any?> {
  return Collections.synchronizedSet(HashSet<Any?>())
}

/**
 * Records the current config, then returns a new SurfaceConfigValue built from type and size for
 * the caller to record next time.
 */
fun addSurfaceConfig(configs: MutableList<Any?>, config: SurfaceConfigValue?, type: SurfaceConfig.ConfigType?, size: SurfaceConfig.ConfigSize?): SurfaceConfigValue {
  configs.add(config)
  return SurfaceConfigValue(type, size)
}

fun newSynchronizedList(): MutableList<Any?> {
  return Collections.synchronizedList(ArrayList<Any?>())
}

fun buildThreeStrings(first: String, second: String?, third: String?): String {
  return StringBuilder(first).append(second).append(third).toString()
}

/**
 * The list keeps duplicates and nulls in argument order.
 */
fun ArrayList<String?>.addFourToList(first: String?, second: String?, third: String?, fourth: String?) {
  this.add(first)
  this.add(second)
  this.add(third)
  this.add(fourth)
}

/**
 * Duplicates collapse: "a", "b", "a" and null leave three elements, with null allowed in a
 * HashSet.
 */
fun HashSet<String?>.addFourToSet(first: String?, second: String?, third: String?, fourth: String?) {
  this.add(first)
  this.add(second)
  this.add(third)
  this.add(fourth)
}

/**
 * Same locking rule as newSynchronizedSet: iterate only while synchronized on the map.
 */
fun newSynchronizedMap(): MutableMap<Any?, Any?> {
  return Collections.synchronizedMap(HashMap<Any?, Any?>())
}

fun concatStringInt(prefix: String?, value: Int): String {
  return prefix + value
}

/**
 * The field tests its own bit within the packed flags int and returns the result.
 */
fun getBooleanFlag(field: Flags.BooleanFlagField, flags: Int, expressionName: String): Boolean {
  return field.get(flags)
}

/**
 * Returns a new description with the class name, interface name and lazy flag set.
 */
fun newServiceDescription(className: String?, interfaceClass: String?, lazy: Boolean): ServiceDescription {
  val description = ServiceDescription()
  description.setClassName(className)
  description.setInterfaceClass(interfaceClass)
  description.setLazy(lazy)
  return description
}

/**
 * Appends the two strings to the receiver but returns the entry's value, not the builder text.
 */
fun StringBuilder.appendEntryValue(first: String?, second: String?, entry: Map.Entry<*, *>): Any? {
  append(first)
  append(second)
  return entry.value
}

fun newHashMapPair(key: String?, value: String?): HashMap<String?, String?> {
  val map = HashMap<String?, String?>()
  map.put(key, value)
  return map
}

/**
 * Equal keys keep only the second value.
 */
fun newHashMapTwoPairs(firstKey: String?, firstValue: String?, secondKey: String?, secondValue: String?): HashMap<String?, String?> {
  val map = HashMap<String?, String?>()
  map.put(firstKey, firstValue)
  map.put(secondKey, secondValue)
  return map
}

fun newJsonObjectPair(key: String?, value: String?): JSONObject {
  val json = JSONObject()
  json.put(key, value)
  return json
}

/**
 * Equal keys keep only the second value, as with the HashMap variant.
 */
fun newJsonObjectTwoPairs(firstKey: String?, firstValue: String?, secondKey: String?, secondValue: String?): JSONObject {
  val json = JSONObject()
  json.put(firstKey, firstValue)
  json.put(secondKey, secondValue)
  return json
}

/**
 * Returns a fresh ObjectRef whose element starts as null.
 */
fun newObjectRef(result: Any?): Ref.ObjectRef<Any?> {
  return Ref.ObjectRef<Any?>()
}

/**
 * requireActivity throws IllegalStateException when the fragment is not attached. The factory
 * belongs to the host activity, so ViewModels made with it are shared with that activity's other
 * fragments.
 */
fun getViewModelProviderFactory(fragment: Fragment, expressionName: String): ViewModelProvider.Factory {
  val activity: ComponentActivity = fragment.requireActivity()
  return activity.defaultViewModelProviderFactory
}

/**
 * Same attachment rule; the activity's store outlives this fragment's own store.
 */
fun getViewModelStoreOf(fragment: Fragment, activityName: String, storeName: String): ViewModelStore {
  val activity: ComponentActivity = fragment.requireActivity()
  return activity.viewModelStore
}

/**
 * The map holds the same list instance that is returned, so later adds by the caller show up
 * through the map. Any value already under key is replaced.
 */
fun putNewListInMap(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
  val list = ArrayList<Any?>()
  map.put(key, list)
  return list
}

/**
 * Replacing an existing key in a LinkedHashMap keeps that key's original position in iteration
 * order.
 */
fun putNewListInLinkedMap(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
  val list = ArrayList<Any?>()
  map.put(key, list)
  return list
}

fun putNewListByString(map: MutableMap<Any?, Any?>, key: String?): ArrayList<Any?> {
  val list = ArrayList<Any?>()
  map.put(key, list)
  return list
}

/**
 * The arguments are reordered for the call: the Int comes first here but is passed last to
 * getColor.
 */
fun getThemeColor(color: Int, theme: AUAbsTheme, context: Context?, key: String?): Int {
  return theme.getColor(context, key, color)
}

/**
 * Returns a new Behavor with the four identifiers set.
 */
fun newBehaviorRecord(userCaseId: String?, seedId: String?, appId: String?, behaviourPro: String?): Behavor {
  val behavor = Behavor()
  behavor.setUserCaseID(userCaseId)
  behavor.setSeedID(seedId)
  behavor.setAppID(appId)
  behavor.setBehaviourPro(behaviourPro)
  return behavor
}

/**
 * substring runs before any append, so a bad start or end throws and leaves the builder unchanged;
 * "report.txt" with 0, 6 and ".pdf" adds "report.pdf".
 */
fun appendSubstring(text: String, start: Int, end: Int, builder: StringBuilder, suffix: String?) {
  builder.append(text.substring(start, end))
  builder.append(suffix)
}

fun StringBuilder.appendStringAndTwoChars(text: String?, first: Char, second: Char): String {
  append(text)
  append(first)
  append(second)
  return toString()
}

/**
 * Goes straight to android.util.Log at debug level.
 */
fun logDebugWithInt(prefix: String?, value: Int, tag: String?) {
  Log.d(tag, prefix + value)
}

/**
 * A null text counts as "null" through Kotlin's nullable toString, so null with extra 2 gives 6.
 */
fun lengthPlus(text: String?, extra: Int): Int {
  return text.toString().length + extra
}

/**
 * Completes the future exceptionally with an OperationCanceledException carrying the message. If
 * the completer was already completed, setException returns false and the future keeps its earlier
 * result.
 */
fun cancelOperation(message: String, completer: CallbackToFutureAdapter.Completer<*>) {
  completer.setException(CameraControl.OperationCanceledException(message))
}

/**
 * The exception appends through its toString, or "null" when absent, between prefix and suffix.
 */
fun logSyncError(prefix: String, exception: Exception?, suffix: String?, tag: String?) {
  c.e(tag, StringBuilder(prefix).append(exception).append(suffix).toString())
}

fun logUcDebug(first: String, second: String?, tag: String?) {
  com.uc.webview.export.internal.utility.Log.d(tag, StringBuilder(first).append(second).toString())
}

/**
 * The capacity only presizes the builder; the result equals first + second + third.
 */
fun buildWithCapacity(capacity: Int, first: String?, second: String?, third: String?): String {
  return StringBuilder(capacity).append(first).append(second).append(third).toString()
}

/**
 * Renders the value as unsigned hexadecimal without a prefix: 255 gives "ff" and -1 gives
 * "ffffffff".
 */
fun appendHex(value: Int, builder: StringBuilder): String {
  builder.append(Integer.toHexString(value))
  return builder.toString()
}

/**
 * Division truncates toward zero: 10, 4, 4 and 1 give 6 / 4 = 1, plus 1 = 2, while 2, 4, 4 and 1
 * give -2 / 4 = 0, plus 1 = 1.
 */
fun offsetQuotient(value: Int, base: Int, divisor: Int, offset: Int): Int {
  return (value - base) / divisor + offset
}

fun appendThrowableText(throwable: Throwable, builder: StringBuilder): String {
  builder.append(throwable.toString())
  return builder.toString()
}

fun logH5DebugJoinFour(first: String, second: String?, third: String?, fourth: String?, tag: String?) {
  H5Log.d(tag, StringBuilder(first).append(second).append(third).append(fourth).toString())
}

/**
 * String.hashCode depends only on the characters, so equal texts give equal results. The addition
 * and multiplication wrap on Int overflow.
 */
fun hashPlusTimes(text: String, offset: Int, multiplier: Int): Int {
  return (text.hashCode() + offset) * multiplier
}

/**
 * The parser's position description is appended, followed by suffix.
 */
fun appendPositionDescription(parser: XmlPullParser, builder: StringBuilder, suffix: String?): String {
  builder.append(parser.positionDescription)
  builder.append(suffix)
  return builder.toString()
}

// Only the null checks on the parameters do any work here.
fun checkThreeNotNull(first: String, firstName: String, second: String, secondName: String, third: String, thirdName: String) {
}

/**
 * Same non-null checks as logMpDebug, with throwable passed to MPLogger.error alongside the
 * message.
 */
fun logMpError(first: String, firstName: String, second: String, secondName: String, tag: String?, message: String?, throwable: Throwable?) {
  MPLogger.error(tag, message, throwable)
}

fun concatStringCharString(first: String?, separator: Char, second: String?): String {
  return first + separator + second
}

/**
 * end is length plus offset, so a negative offset trims the tail: "hello.txt" with -4 and 0 gives
 * "hello". An end before start or past the length throws.
 */
fun substringFromEndPlus(text: String, offset: Int, start: Int): String {
  return text.substring(start, text.length + offset)
}

fun StringBuilder.appendStringCharStringOnly(first: String?, separator: Char, second: String?) {
  append(first)
  append(separator)
  append(second)
}

/**
 * Same as substringFromEndPlus with trim subtracted: "hello.txt" with 4 and 0 gives "hello".
 */
fun substringFromEndMinus(text: String, trim: Int, start: Int): String {
  return text.substring(start, text.length - trim)
}

fun concatStringIntString(first: String?, value: Int, second: String?): String {
  return first + value + second
}

fun buildStringIntStringInt(first: String, second: Int, third: String?, fourth: Int): String {
  return StringBuilder(first).append(second).append(third).append(fourth).toString()
}

fun StringBuilder.logH5Builder(text: String?, tag: String?) {
  append(text)
  H5Log.d(tag, toString())
}

/**
 * A null value throws NullPointerException. A negative delta wraps through toUInt, so 5u with -1
 * gives 4u.
 */
fun addToUInt(value: UInt?, delta: Int): UInt {
  return value!! + delta.toUInt()
}

fun concatStringLong(prefix: String?, value: Long): String {
  return prefix + value
}

/**
 * Logs prefix and value first, then returns whatever av.a() yields.
 */
fun logUcDebugWithLong(prefix: String, value: Long, tag: String?): String? {
  com.uc.webview.export.internal.utility.Log.d(tag, StringBuilder(prefix).append(value).toString())
  return av.a()
}

fun buildThreeStringsBuilder(first: String, second: String?, third: String?): StringBuilder {
  return StringBuilder(first).append(second).append(third)
}

/**
 * A Class concatenates through its toString: "t:" with String::class.java gives "t:class
 * java.lang.String".
 */
fun concatClass(prefix: String?, type: Class<*>?): String {
  return prefix + type
}

fun buildFourStrings(first: String, second: String?, third: String?, fourth: String?): String {
  return StringBuilder(first).append(second).append(third).append(fourth).toString()
}

fun concatFourStrings(first: String?, second: String?, third: String?, fourth: String?): String {
  return first + second + third + fourth
}

fun logH5ConcatInt(value: Int, prefix: String, tag: String?) {
  H5Log.d(tag, prefix + value)
}

/**
 * A Type concatenates through its toString, and a null Type adds "null".
 */
fun concatType(prefix: String?, type: Type?): String {
  return prefix + type
}

/**
 * A relative path is resolved against the process's working directory.
 */
fun fileExists(path: String): Boolean {
  return File(path).exists()
}

/**
 * Logs second before first, then returns whether text is null or has zero length, independent of
 * what was logged.
 */
fun logH5ConcatAndCheckEmpty(first: String?, second: String, tag: String?, text: String?): Boolean {
  H5Log.d(tag, second + first)
  return TextUtils.isEmpty(text)
}

/**
 * (5, 2, 1.5, 10) gives (5 - 2) * 1.5 + 10 = 14.5.
 */
fun scaleAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
  return (value - origin) * scale + offset
}
