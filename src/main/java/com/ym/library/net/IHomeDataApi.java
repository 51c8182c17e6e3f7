package com.ym.library.net;

/**
 * Home-data service of ApiClient. No endpoint of it is used by the app.
 */
public interface IHomeDataApi {
}
