/*
 * Runs the app's Retrofit API interface against an in-process BackendServer seeded from
 * backend-seed.json. The test sends an SMS code and reads the code the server recorded. It checks
 * that a different code is refused, that the right one signs the member in and that the same code
 * is refused afterwards.
 */
package com.alibaba.ib.camera.mark.core.network.api

import backend.BackendServer
import com.alibaba.ib.camera.mark.core.network.entity.ValidCodeLoginParam
import com.alibaba.ib.camera.mark.core.network.entity.ValidCodeParam
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Phone + SMS sign-in over the app's Reos API definition against the local backend stand-in. */
class PhoneSmsLoginTest {
    @Test
    fun smsCodeSignsInOnlyWithTheCodeSent() = runBlocking {
        // The !! fails the test at once if the seed resource is missing from the test classpath.
        val server = BackendServer(javaClass.getResource("/backend-seed.json")!!.readText())
        // start() returns the base URL the Retrofit client is built on.
        val api = Retrofit.Builder().baseUrl(server.start())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .addCallAdapterFactory(CoroutineCallAdapterFactory()).build().create(RetrofitApi::class.java)
        val mobile = "13800000001"
        assertEquals(true, api.sendSms(ValidCodeParam(mobile)).await().body()?.content)
        // getValue throws if the server recorded no code for this number.
        val code = server.smsCodes.getValue(mobile)
        // Adds one modulo 1,000,000 and pads back to six digits, so a six-digit code always yields
        // a different one: "000123" gives "000124" and "999999" wraps to "000000".
        val wrong = ((code.toInt() + 1) % 1000000).toString().padStart(6, '0')
        assertFalse(api.signInWithValidCode(ValidCodeLoginParam(mobile, wrong)).await().isSuccessful)

        val login = api.signInWithValidCode(ValidCodeLoginParam(mobile, code)).await().body()!!.content!!
        assertTrue(login.accessToken.isNotEmpty())
        assertEquals("张三", login.member?.username)
        // The code is used up by the sign-in
        assertFalse(api.signInWithValidCode(ValidCodeLoginParam(mobile, code)).await().isSuccessful)
        server.stop()
    }
}
