/*
 * Password-based encryption of strings with the JCA PBEWithMD5AndDES algorithm; the encrypted
 * output is carried as unwrapped Base64 text. The constructor derives one secret key and one
 * Cipher. encrypt and decrypt each re-initialise that shared Cipher in their own mode before use,
 * so one instance must not be used from two threads at once.
 */
package com.zensarel.game.fw.factory;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.andengine.util.base64.Base64;

public class PbeCipher
{
   private PBEParameterSpec params;
   private byte[] salt = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0 };
   private Cipher cipher;
   private byte[] result = new byte[0];
   private SecretKey key;

   public PbeCipher(final char[] key)
   {
      try
      {
         // 20 is the key-derivation iteration count; decryption succeeds only with the same salt,
         // count and password used to encrypt.
         params = new PBEParameterSpec(salt, 20);
         PBEKeySpec pbeKeySpec = new PBEKeySpec(key);
         SecretKeyFactory keyFac = SecretKeyFactory
               .getInstance("PBEWithMD5AndDES");
         this.key = keyFac.generateSecret(pbeKeySpec);
         cipher = Cipher.getInstance("PBEWithMD5AndDES");
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

   }

   public String encrypt(String data) throws Exception
   {
      try
      {
         cipher.init(Cipher.ENCRYPT_MODE, key, params);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      try
      {
         // Bytes come from the platform default charset, and decrypt rebuilds the String with the
         // same default.
         result = cipher.doFinal(data.getBytes());
      }
      catch (Exception e1)
      {
         e1.printStackTrace();
      }
      return new String(Base64.encodeToString((result), Base64.NO_WRAP));
   }

   public String decrypt(String data) throws Exception
   {
      try
      {
         cipher.init(Cipher.DECRYPT_MODE, key, params);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      try
      {
         byte[] enc = Base64.decode(data.getBytes(), Base64.NO_WRAP);
         // A failed decode or padding error is raised to the caller as an exception.
         result = cipher.doFinal(enc);
      }
      catch (Exception e1)
      {
         e1.printStackTrace();
         throw e1;
      }
      return new String(result);
   }
}
