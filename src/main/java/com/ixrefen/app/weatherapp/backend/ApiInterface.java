/*
 * Declares Retrofit GET endpoints in pairs: each operation has a path under /ecoparam and a
 * matching _Live path under /webservice/rest/appjson that takes the same arguments. Every call
 * returns the raw ResponseBody, so no converter runs and callers parse the JSON text themselves.
 * Because each path starts with a slash, Retrofit resolves it from the host root and drops any
 * path in the base URL.
 */
package com.ixrefen.app.weatherapp.backend;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiInterface {

   /**
    * Which of these two base URLs requests go to is decided where the Retrofit instance is built,
    * not here.
    */
   public static String SERVER_URL_LIVE="http://203.0.113.38/";
   public static String SERVER_URL_DUMMY="http://weather-dummy.example/";


    @GET("/ecoparam/getlocationlist/{lang}")
    Call<ResponseBody> getLocationList(@Path("lang") String lang);


    @GET("/webservice/rest/appjson/GetLocationList/{lang}")
    Call<ResponseBody> getLocationList_Live(@Path("lang") String lang);




    /**
     * Longitude comes before latitude in every coordinate path, so swapping the two arguments
     * quietly queries a different spot.
     */
    @GET("/ecoparam/GetNearestWeatherStationList/{longitude}/{latitude}/{lang}")
    Call<ResponseBody> GetNearestWeatherStationList(@Path("longitude") String longitude,@Path("latitude") String latitude,@Path("lang") String lang);


    @GET("/webservice/rest/appjson/GetNearestWeatherStationList/{longitude}/{latitude}/{lang}")
    Call<ResponseBody> GetNearestWeatherStationList_Live(@Path("longitude") String longitude,@Path("latitude") String latitude,@Path("lang") String lang);


   @GET("/ecoparam/GetUpdate/{longitude}/{latitude}/{lang}")
    Call<ResponseBody> getWeatherAlert(@Path("longitude") String longitude,@Path("latitude") String latitude,@Path("lang") String lang);


    @GET("/webservice/rest/appjson/GetUpdate/{longitude}/{latitude}/{lang}")
    Call<ResponseBody> getWeatherAlert_Live(@Path("longitude") String longitude,@Path("latitude") String latitude,@Path("lang") String lang);



    @GET("/ecoparam/GetDataUpdate/{longitude}/{latitude}/{lang}")
    Call<ResponseBody> getWeatherUpdate(@Path("longitude") String longitude,@Path("latitude") String latitude,@Path("lang") String lang);


    @GET("/webservice/rest/appjson/GetDataUpdate/{longitude}/{latitude}/{lang}")
    Call<ResponseBody> getWeatherUpdate_Live(@Path("longitude") String longitude,@Path("latitude") String latitude,@Path("lang") String lang);

}
