package com.evtenor.mysafetipin.utils;

import android.content.Context;

import java.net.URI;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.DefaultRoutePlanner;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

/**
 * The Apache HttpClient of the older services. When the setting that ServerConfig reads (system property
 * mysafetipin.server) names a server, every request goes to that server whatever host its URL names; the
 * path and query (the Yii route "?r=...") stay as written.
 */
public final class HttpClientFactory
{
    private HttpClientFactory()
    {
    }

    public static HttpClient getHttpClient(Context context)
    {
        String server = System.getProperty("mysafetipin.server");
        if (server == null)
        {
            return HttpClients.createDefault();
        }
        URI uri = URI.create(server);
        final HttpHost host = new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme());
        return HttpClientBuilder.create()
                .setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
                .setRoutePlanner(new DefaultRoutePlanner(null)
                {
                    @Override
                    public HttpRoute determineRoute(HttpHost target, HttpRequest request, HttpContext context) throws HttpException
                    {
                        return super.determineRoute(host, request, context);
                    }
                })
                .build();
    }
}
