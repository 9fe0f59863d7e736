package app.util2

import java.security.MessageDigest

/** 匹配紧跟在字母后的大写字母 */
private val uppercaseAfterLetterRegex = Regex("(?<=[a-zA-Z])[A-Z]")

/**
 * 转换 SHA-1编码.
 *
 * @receiver 需要被编码的消息
 * @return 返回 20 字节长度 SHA-1 摘要
 */
internal fun String.sha1Bytes(): ByteArray = MessageDigest.getInstance("SHA-1").apply {
    // Hashes the UTF-8 bytes of the string; the output is always 20 bytes.
    reset()
}.digest(toByteArray())
