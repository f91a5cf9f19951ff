/*
 * Keeps one shared instance that looks up the device location once, preferring GPS and falling
 * back to the network provider. It stores the first nonzero coordinates in the "OCEANWAR" shared
 * preferences under "LOCATION" as a "longitude,latitude" string. GetGPSLocation and
 * GetNetworkLocation read the provider's cached fix and register locationListener. The cached fix
 * and every listener callback both end in SetLocation. The first SetLocation call after a request
 * unregisters the listener and clears the shared instance, so the next GetInstance builds a fresh
 * one.
 */
package com.pelranor.byol;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.text.NumberFormat;
import java.util.Locale;

public class PokerLocationService 
{
	/**
	 * Assigned by each Get*Location call; SetLocation treats non-null as "listener may be
	 * registered" and nulls it after unregistering, so the removal happens once per request.
	 */
	private LocationManager locationManager;
	private Context m_MainContext;
	private PokerLocationService(Context MainContext)
	{
		m_MainContext=MainContext;
	}
	/**
	 * Cleared by SetLocation after the first fix or failure, so a later GetInstance creates a new
	 * instance bound to whatever context is passed then.
	 */
	public static PokerLocationService m_LocationService = null;
	/**
	 * The context argument is used only when a new instance is created; while one exists, the
	 * argument is ignored.
	 */
	public static PokerLocationService GetInstance(Context MainContext)
	{
		if(m_LocationService == null)
		{
			 synchronized(PokerLocationService.class) 
			 {  
                 if(m_LocationService == null)
                 {  
                 	m_LocationService=new PokerLocationService(MainContext); 
                 }
			 }
		}
		return m_LocationService;
	}
	/**
	 * Shared by both providers, so the single removeUpdates call in SetLocation stops GPS and
	 * network updates together.
	 */
	LocationListener locationListener = new LocationListener() 
	{
        public void onStatusChanged(String provider, int status, Bundle extras) 
        {
        	System.out.println("PokerLocationService locationListener onStatusChanged:"+provider+","+status );
        }
        public void onProviderEnabled(String provider) 
        {
        	System.out.println("PokerLocationService locationListener onProviderEnabled:"+provider );
        }
        public void onProviderDisabled(String provider) 
        {
        	System.out.println("PokerLocationService locationListener onProviderDisabled:"+provider );
        	// Passing (0,0) ends the request through SetLocation without storing anything, because
        	// zero coordinates are filtered there.
        	SetLocation(0,0);
        }
        public void onLocationChanged(Location location) 
        {
        	if (location != null) 
        	{ 
        		System.out.println("PokerLocationService locationListener onLocationChanged:"+location.getLongitude()+","+location.getLatitude() );
        		SetLocation(location.getLongitude(),location.getLatitude());
        	}
        }
    };   
	/**
	 * Prefers the cached GPS fix and falls back to the network provider when GPS is off, has no
	 * cached fix while the network provider is on, or any call throws. Updates use zero minimum
	 * time and distance, and the first fix from either path reaches SetLocation, which
	 * unregisters the listener.
	 */
	public void GetGPSLocation()
	{
		try
		{
			System.out.println("PokerLocationService GetGPSLocation()" );
			Location location;
			locationManager = (LocationManager)m_MainContext.getSystemService(Context.LOCATION_SERVICE);
			//判断GPS是否可用
			if(locationManager .isProviderEnabled(LocationManager.GPS_PROVIDER))
			{
				location = locationManager.getLastKnownLocation (LocationManager.GPS_PROVIDER) ;
				// Registered even when a cached fix exists; in that case the SetLocation call just
				// below removes it again at once.
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
				if (location != null) 
	        	{ 
					System.out.println("PokerLocationService GetGPSLocation():"+location.getLongitude()+","+location.getLatitude() );
					SetLocation(location.getLongitude(),location.getLatitude());
				}
				// A disabled network provider would end the GPS request as well, through onProviderDisabled.
				else if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				{
					// Adds the same listener for the network provider, so GPS and network updates
					// then race and whichever reports first ends both.
					GetNetworkLocation();
				}
			}
			else
			{
				GetNetworkLocation();
			}
		}
		catch(Exception e)
		{
			System.out.println("PokerLocationService GetGPSLocation() Exception:"+e.getMessage());
			// Any exception in the GPS path, including one thrown after GPS updates were
			// registered, falls through to the network path.
			GetNetworkLocation();
		}
	}
	public void GetNetworkLocation()
	{
		try
		{
			System.out.println("PokerLocationService GetNetworkLocation()" );
			Location location;
			locationManager = (LocationManager)m_MainContext.getSystemService(Context.LOCATION_SERVICE);  
			location = locationManager.getLastKnownLocation (LocationManager.NETWORK_PROVIDER);
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener); 
			if (location != null) 
        	{ 
				System.out.println("PokerLocationService GetNetworkLocation():"+location.getLongitude()+","+location.getLatitude() );
				SetLocation(location.getLongitude(),location.getLatitude());
			}
		}
		catch(Exception e)
		{
			System.out.println("PokerLocationService GetNetworkLocation() Exception:"+e.getMessage());
			// (0,0) unregisters any listener already added and stores nothing, leaving the
			// previous LOCATION value in place.
			SetLocation(0,0);
		}
	}
	public void  SetLocation(double fLongitude,double fLatitude)
	{
		try
		{
			// Later calls for the same request find locationManager null and skip this, but they
			// still store their coordinates.
			if(locationManager!=null)
			{
				locationManager.removeUpdates(locationListener);
				locationManager=null;
				m_LocationService=null;
			}
			// Formats in the US locale, whose ASCII digits and minus Double.valueOf reads, with at
			// most 10 fraction digits. Coordinates stay under 1000 in magnitude, so no grouping
			// separator appears.
			NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
		    format.setMaximumFractionDigits(10);
		    // Rounds to 10 fraction digits, for example 121.123456789012 is formatted as
		    // "121.123456789" and parsed back to that value.
		    double fLng=Double.valueOf(format.format(fLongitude));
		    double fLat=Double.valueOf(format.format(fLatitude));
		    // Skips only the pair where both values are exactly zero; (0, 31.2) is still stored.
		    if ((fLng>0)||(fLng<0)||(fLat>0)||(fLat<0))
			{
				SharedPreferences oceanWarSettings = m_MainContext.getSharedPreferences("OCEANWAR",Context.MODE_PRIVATE);  			
				SharedPreferences.Editor editor= oceanWarSettings.edit();
				// For example fLng 121.4737 and fLat 31.2304 produce "121.4737,31.2304".
				editor.putString("LOCATION", fLng+","+fLat);
				System.out.println("SharedPreferences put LOCATION = "+fLng+","+fLat);
				editor.commit();
			}
		}
		catch(Exception e)
		{
			System.out.println("PokerLocationService SetLocation() Exception:"+e.getMessage());
		}
	}
}
