/*
 * Holds the backend base address and the Retrofit service interface for the demo calls. Each call
 * returns a Flowable that emits the server's Result wrapper, and every argument is sent as a URL
 * query parameter, including for the POST.
 */
package com.pelredor.six.demo.demo;

import com.pelredor.six.demo.demo.model.DemoItem;
import com.pelredor.six.demo.network.Result;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class DemoApis {

    public static String DEMO_URL = "http://192.168.3.204:8080/";

    public interface DemoService {
        @GET("test/get")
        Flowable<Result<String>> getTest(@Query("name") String name,@Query("age")int age);

        @POST("test/post")
        Flowable<Result<String>> postTest(@Query("name") String name,@Query("age")int age);

        @GET("test/getList")
        Flowable<Result<List<DemoItem>>> getListData(@Query("currentPage")int currentPage, @Query("pageSize")int pageSize);
    }
}
