/*
 * Keeps the app's login, PIN, lock, device and terms state in the default SharedPreferences, with
 * each value encrypted under a key derived from its preference name. The constructor reads every
 * entry once into fields. Most getters return those cached fields, but the lock getters read
 * storage on each call. Setters update the field and write through savePreference at once.
 * getSharedPrefs gives one instance for the whole process. clear wipes the stored state but writes
 * the device id and the authorized patient list back.
 */
package com.gallara.rxlocal;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.gallara.rxlocal.location.RxLocalLocation;
import com.gallara.rxlocal.security.SecurityToken;
import com.gallara.rxlocal.service.contract.deviceAuth.DeviceAuthValidationResponseDetail;
import com.gallara.util.CryptoSaltGenerator;
import com.gallara.util.SimpleCrypto;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/*
 * This class will be our shared access pref manager.
 * All data that needs to be in shared prefs will go in here in one place.
 * Any setter will perform the savePreference() automatically
 */

public class RxLocalPrefs
{
	//Shared prefs is unsecure storage unfortunately.
	//Customize this to a value only you know
	//Do not include this file in your public repository
	//when you finalize it or use source repo with this as empty
	private static final String PREFS_SECRET = "REPLACE_WITH_PREFS_SECRET";
	
	/**
	 * These names are stored in plain form, and each one also feeds the per-entry encryption key
	 * in getPreference and savePreference, so renaming a key makes its old value unreadable (it
	 * then reads as null).
	 */
	private static final String PIN_NUMBER_KEY = "PinNumber";
	private static final String IS_LOGGED_IN_KEY = "isLoggedIn";
	private static final String LOGON_NAME_KEY = "LogonName";
	private static final String SECURITY_TOKEN_KEY = "currentSecurityToken";
	private static final String LOCATION_KEY = "currentLocationObject";
	private static final String IS_LOCKED_KEY = "isLocked";
    private static final String DEVICE_KEY = "deviceId";
    private static final String AUTHORIZED_PATIENT_LIST_FOR_DEVICE = "authorizedPatientListForDevice";
    private static final String REQUIRES_ACCEPTANCE_OF_TERMS_OF_USE = "requiresAcceptanceOfTermsOfUse";
    private static final String LOCKED_BY_KEY = "lockedBy";
	private static final String LOCK_TIME_SECONDS_KEY = "lockTimeSeconds";
    private static final String TAG = "RxLocalPrefs";

    /**
     * Built by the first getSharedPrefs call; contexts passed in later calls are ignored.
     */
    private static RxLocalPrefs sharedRxLocalPrefs = null;

	/**
	 * Holds the clear PIN only after setPinNumber in this process; after a restart the constructor
	 * fills it with the stored MD5 hash.
	 */
	protected String pinNumber;
	protected boolean isLoggedIn;
	protected String logonName;
	protected SecurityToken securityToken;
	protected RxLocalLocation location;
	protected boolean isLocked;
    protected String deviceId;
    protected List<DeviceAuthValidationResponseDetail> authorizedPatientsForDevice;
    protected boolean requiresAcceptanceOfTermsOfUse;

	protected SharedPreferences prefMgr;
	protected CryptoSaltGenerator mSaltGenerator;


	public SecurityToken getSecurityToken() { return securityToken;	}
	public void setSecurityToken(SecurityToken securityToken)
	{
		this.securityToken = securityToken;
		// A null token throws here before anything is saved; clear is the way to drop it.
		savePreference(SECURITY_TOKEN_KEY,securityToken.toJson());
	}

    public boolean getRequiresAcceptanceOfTermsOfUse() { return requiresAcceptanceOfTermsOfUse; }
    public void setRequiresAcceptanceOfTermsOfUse(boolean isAccepted) {

        requiresAcceptanceOfTermsOfUse = isAccepted;
        savePreference(REQUIRES_ACCEPTANCE_OF_TERMS_OF_USE,
                String.valueOf(isAccepted));
    }


	public RxLocalLocation getLocation() { return location; }
	public void setLocation(RxLocalLocation location)
	{
		this.location = location;
		savePreference(LOCATION_KEY,new Gson().toJson(location));
	}

	public String getLogonName() { return logonName; }
	public void setLogonName(String logonName)
	{
		this.logonName = logonName;
		savePreference(LOGON_NAME_KEY,logonName);
	}

	public void setPinNumber(String pinNumber)
	{
		this.pinNumber = pinNumber;
		// Only the hash is stored. isPinValid hashes the candidate the same way and compares
		// ignoring case, so the hex case of the hash makes no difference.
		String md5Hashed = SimpleCrypto.toMd5(pinNumber);
		savePreference(PIN_NUMBER_KEY,md5Hashed);
	}

	public boolean isPinValid(String pinNumber)
	{
		String md5Hashed = SimpleCrypto.toMd5(pinNumber);
		// With no saved PIN, getPreference returns null and equalsIgnoreCase(null) is false, so
		// every PIN is rejected.
		return md5Hashed.equalsIgnoreCase(getPreference(PIN_NUMBER_KEY));
	}

	public void setIsLoggedIn(boolean isLoggedIn)
	{
		this.isLoggedIn = isLoggedIn;
		// The constructor treats anything other than "1", including a missing entry, as logged
		// out.
		savePreference(IS_LOGGED_IN_KEY, ((isLoggedIn) ? "1" : "0") );
	}

	public boolean getIsLoggedIn() { return isLoggedIn; }

    public String getDeviceId() {
        // On the first request with nothing stored, a random UUID is generated and saved, so the
        // same id survives restarts and clear.
        if(deviceId == null || deviceId.isEmpty())
        {
            deviceId = UUID.randomUUID().toString();
            savePreference(DEVICE_KEY,deviceId);
        }
        return deviceId;
    }

    public List<DeviceAuthValidationResponseDetail> getAuthorizedPatientsForDevice() {
        // When nothing is stored this returns a new empty list that is not kept, so adding to it
        // changes nothing.
        return authorizedPatientsForDevice != null ? authorizedPatientsForDevice :
                new ArrayList<DeviceAuthValidationResponseDetail>(); }

    public void setAuthorizedPatientListForDevice(List<DeviceAuthValidationResponseDetail> authorizedPatientListForDevice) {
        this.authorizedPatientsForDevice = authorizedPatientListForDevice;
        // Gson writes a null list as "null", which reads back as null.
        savePreference(AUTHORIZED_PATIENT_LIST_FOR_DEVICE,new Gson().toJson(authorizedPatientsForDevice));
    }

    public RxLocalPrefs(Context context)
	{
		// Both prefMgr and the salt generator must exist before the first getPreference call,
		// because decrypting needs both.
		prefMgr = PreferenceManager.getDefaultSharedPreferences(context);
		mSaltGenerator = new CryptoSaltGenerator(context);

		pinNumber = getPreference(PIN_NUMBER_KEY);

		String isLoggedInString = getPreference(IS_LOGGED_IN_KEY);
		isLoggedIn = (isLoggedInString != null && isLoggedInString.equalsIgnoreCase("1"));

		logonName = getPreference(LOGON_NAME_KEY);

		String secTokenString = getPreference(SECURITY_TOKEN_KEY);

		String locationString = getPreference(LOCATION_KEY);

        deviceId = getPreference(DEVICE_KEY);

        // parseBoolean(null) is false, so a missing or unreadable entry reads as false.
        requiresAcceptanceOfTermsOfUse = Boolean.parseBoolean(getPreference(REQUIRES_ACCEPTANCE_OF_TERMS_OF_USE));

        // The TypeToken keeps the element type, so Gson builds DeviceAuthValidationResponseDetail
        // objects instead of generic maps.
        Type listType = new TypeToken<ArrayList<DeviceAuthValidationResponseDetail>>() {}.getType();
        authorizedPatientsForDevice = new Gson().fromJson(getPreference(AUTHORIZED_PATIENT_LIST_FOR_DEVICE), listType);

		// If a stored token or location is malformed, clear wipes the login state and nulls any
		// token parsed just before the failure, so the user has to log in again.
		try
		{
			if(secTokenString != null)
				securityToken = SecurityToken.fromJson(secTokenString);
			if(locationString != null)
				location = new Gson().fromJson(locationString,RxLocalLocation.class);

		}
		catch(JsonSyntaxException e)
		{
			//This prevents an instant crash but will make the user have to login.
			//If this happens there is another issue though that needs to be looked at.
			clear();
		}
	}

	public void clear()
	{
		// editor.clear removes every key, including the PIN, lock entries and terms flag. The
		// pinNumber, isLocked and requiresAcceptanceOfTermsOfUse fields keep their in-memory
		// values.
		SharedPreferences.Editor editor = prefMgr.edit();
		isLoggedIn = false;
		securityToken = null;
		location = null;
		logonName = null;
		editor.clear();
		editor.commit();
		//The device id and the patients authorized for it belong to the device, not the login,
		//so they are saved again and the device stays verified after a restart.
		if(deviceId != null)
			savePreference(DEVICE_KEY, deviceId);
		// This runs after the wipe has been committed. A null list is saved as "null", which the
		// constructor reads back as null.
		setAuthorizedPatientListForDevice(authorizedPatientsForDevice);
	}
	
	public void setLockStatus(boolean lockStatus,String owner)
	{
		this.isLocked = lockStatus;
		// Each save commits separately. getTime is milliseconds since the epoch, so the stored
		// lock time is in milliseconds.
		savePreference(IS_LOCKED_KEY, ((lockStatus) ? "1" : "0") );
		savePreference(LOCKED_BY_KEY, owner);
		savePreference(LOCK_TIME_SECONDS_KEY, Long.toString(new Date().getTime()));
	}

	public boolean getIsLockedBy(String name)
	{
		String lockedBy = getPreference(LOCKED_BY_KEY);
		if(lockedBy == null)
			lockedBy = "";
		// name must be non-null. A missing owner is compared as "", so only an empty name matches
		// it.
		return name.equalsIgnoreCase(lockedBy);
	}
	
	public boolean getIsLocked()
	{
		String isLockedString = getPreference(IS_LOCKED_KEY);
		// Reads storage on every call rather than using the isLocked field.
		return (isLockedString != null && isLockedString.equalsIgnoreCase("1"));
	}

	public long getLockedTime()
	{
		try
		{
			String timeString = getPreference(LOCK_TIME_SECONDS_KEY);
			// A missing entry gives parseLong(null), which throws NumberFormatException and is
			// caught below. The lock then looks as if it started just now.
			return Long.parseLong(timeString);
		}
		catch(Exception e)
		{
			//If exception occurs, its not been locked for any other reason, just use current time as locked time
			return new Date().getTime();
		}
		
	}

	private String getPreference(String key)
	{
		String ret = null;
		String encryptedValue =  prefMgr.getString(key, null);
		if(encryptedValue != null)
		{
			try
			{
				// The per-entry key is the preference name encrypted under PREFS_SECRET with the
				// salt. It must be derived exactly as savePreference does it. Any decrypt failure
				// returns null, the same as a missing entry.
				String tmpKey =  SimpleCrypto.encrypt(PREFS_SECRET,key,mSaltGenerator.getSalt());
				ret = SimpleCrypto.decrypt(tmpKey, encryptedValue, mSaltGenerator.getSalt());
			}
			catch(Exception e)
			{
				ret = null;
			}
		}
		return ret;
	}
	
	private void savePreference(String key,String value)
	{
		SharedPreferences.Editor editor = prefMgr.edit();
		try
		{
			// Two stages: derive the per-entry key from the name, then encrypt the value under it.
			// getPreference reverses both.
			String tmpKey = SimpleCrypto.encrypt(PREFS_SECRET, key, mSaltGenerator.getSalt());
			String encryptedValue = SimpleCrypto.encrypt(tmpKey, value, mSaltGenerator.getSalt());
			editor.putString(key, encryptedValue);
		}
		catch(Exception e)
		{
			//Something goofed on encryption (a null value does). Nothing is saved, and any older
			//value is removed, so a restart does not read back a value the setter replaced.
			editor.remove(key);
		}
		// commit writes synchronously, so the caller waits until the value is on disk.
		editor.commit();
	}
	
	
	public static RxLocalPrefs getSharedPrefs(Context context)
	{
		if(sharedRxLocalPrefs == null)
			sharedRxLocalPrefs = new RxLocalPrefs(context);
		return sharedRxLocalPrefs;
	}
}
