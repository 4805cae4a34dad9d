package com.renrarel.medicinets.utilis;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Every value lives in one preferences file, "DatosUsuario". Keys persist on disk, so renaming a
 * key string leaves the value saved under the old name unreachable.
 */
public class Preferencias {

    SharedPreferences preferences;

    public Preferencias(Context context){
        // MODE_PRIVATE limits the file to this app's own user id.
        preferences = context.getSharedPreferences("DatosUsuario", Context.MODE_PRIVATE);
    }


    public String getIdFacebook(){
        return preferences.getString("idfacebook", "");
    }

    public void setIdFacebook(String idFacebook){
        // apply() updates the in-memory map at once and writes to disk in the background, so the
        // next get already sees the new value.
        preferences.edit().putString("idfacebook", idFacebook).apply();
    }

    public String getIdGoogle(){
        return preferences.getString("idgoogle", "");
    }

    public void setIdGoogle(String idGoogle){
        preferences.edit().putString("idgoogle", idGoogle).apply();
    }

    /**
     * Returns 0 both when no id was ever saved and when 0 was stored, so 0 means "no patient" to
     * any caller.
     */
    public int getPacienteId(){
        return preferences.getInt("idpaciente", 0);
    }

    /**
     * The Integer is unboxed for putInt, so passing null throws NullPointerException.
     */
    public void setPacienteId(Integer id){
        preferences.edit().putInt("idpaciente", id).apply();
    }

    /**
     * From here on, most string getters fall back to a single space, not "". An unset value
     * therefore passes an isEmpty() check.
     */
    public String getPacientePassword(){
        return preferences.getString("pacientepassword", " ");
    }

    /**
     * Only a salted hash of the password is kept, never the password itself.
     */
    public void setPacientePassword(String password){
        preferences.edit().putString("pacientepassword", hashPassword(password)).apply();
    }

    /**
     * PBKDF2 hash of the password with this file's salt, which is made once on first use; the
     * result is what getPacientePassword returns for the same password.
     */
    public String hashPassword(String password){
        String sal = preferences.getString("pacientepasswordsal", null);
        if (sal == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            sal = Base64.encodeToString(bytes, Base64.NO_WRAP);
            preferences.edit().putString("pacientepasswordsal", sal).apply();
        }
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.decode(sal, Base64.NO_WRAP), 10000, 256);
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getPacienteNombreCompleto(){
        return preferences.getString("pacientenombrecompleto", " ");
    }

    public void setPacienteNombreCompleto(String nombreCompleto){
        preferences.edit().putString("pacientenombrecompleto", nombreCompleto).apply();
    }

    public String getPacienteCelular(){
        return preferences.getString("pacientecelular", " ");
    }

    public void setPacienteCelular(String celular){
        preferences.edit().putString("pacientecelular", celular).apply();
    }

    public String getPacienteCorreo(){
        return preferences.getString("pacientecorreo", " ");
    }

    public void setPacienteCorreo(String correo){
        preferences.edit().putString("pacientecorreo", correo).apply();
    }

    public String getPacienteNit(){
        return preferences.getString("pacientenit", " ");
    }

    public void setPacienteNit(String nit){
        preferences.edit().putString("pacientenit", nit).apply();
    }

    public String getPacienteRazonSocial(){
        return preferences.getString("pacienterazonsocial", " ");
    }

    public void setPacienteRazonSocial(String razonSocial){
        preferences.edit().putString("pacienterazonsocial", razonSocial).apply();
    }

    public String getPacienteCiudadId(){
        return preferences.getString("pacienteciudadid", " ");
    }

    public void setPacienteCiudadId(String ciudadId){
        preferences.edit().putString("pacienteciudadid", ciudadId).apply();
    }

    public String getPacienteGenero(){
        return preferences.getString("pacientegenero", " ");
    }

    public void setPacienteGenero(String genero){
        preferences.edit().putString("pacientegenero", genero).apply();
    }

    public String getPacienteFotoPerfil(){
        return preferences.getString("pacientefotoperfil", " ");
    }

    public void setPacienteFotoPerfil(String fotoPerfil){
        preferences.edit().putString("pacientefotoperfil", fotoPerfil).apply();
    }

    public String getPacienteFotoPerfilRedSocial(){
        return preferences.getString("pacientefotoperfilredsocial", " ");
    }

    public void setPacienteFotoPerfilRedSocial(String fotoPerfilRedSocial){
        preferences.edit().putString("pacientefotoperfilredsocial", fotoPerfilRedSocial).apply();
    }

    public String getPacienteFechaCumple(){
        return preferences.getString("pacientefechacumpleanos", " ");
    }

    public void setPacienteFechaCumple(String fechaCumpleanos){
        preferences.edit().putString("pacientefechacumpleanos", fechaCumpleanos).apply();
    }

    public String getPacienteNombreCiudad(){
        return preferences.getString("pacientenombreciudad", " ");
    }

    public void setPacienteNombreCiudad(String nombreCiudad){
        preferences.edit().putString("pacientenombreciudad", nombreCiudad).apply();
    }

    public String getPacienteParentesco(){
        // With nothing saved, this reports "Paciente Logueado" instead of a blank.
        return preferences.getString("pacienteparentesco", "Paciente Logueado");
    }

    public void setPacienteParentesco(String parentesco){
        preferences.edit().putString("pacienteparentesco", parentesco).apply();
    }
    public String getPacienteUsername(){
        return preferences.getString("pacienteusername", " ");
    }

    public void setPacienteUsername(String username){
        preferences.edit().putString("pacienteusername", username).apply();
    }

    /**
     * This key is camel case, "idFamiliar", unlike the lower-case keys elsewhere. Keys are
     * case-sensitive, so it must be spelled exactly the same in borrarDatosFamiliar.
     */
    public int getFamiliarId(){
        return preferences.getInt("idFamiliar", 0);
    }

    public void setFamiliarId(Integer id){
        preferences.edit().putInt("idFamiliar", id).apply();
    }


    public String getFamiliarNombreCompleto(){
        return preferences.getString("familiarnombrecompleto", " ");
    }

    public void setFamiliarNombreCompleto(String nombreCompleto){
        preferences.edit().putString("familiarnombrecompleto", nombreCompleto).apply();
    }

    public String getFamiliarCelular(){
        return preferences.getString("familiarcelular", " ");
    }

    public void setFamiliarCelular(String celular){
        preferences.edit().putString("familiarcelular", celular).apply();
    }

    public String getFamiliarCorreo(){
        return preferences.getString("familiarcorreo", " ");
    }

    public void setFamiliarCorreo(String correo){
        preferences.edit().putString("familiarcorreo", correo).apply();
    }

    /**
     * The family member's NIT defaults to "0" and the business name to "-", not a space.
     * borrarDatosFamiliar writes these same values back.
     */
    public String getFamiliarNit(){
        return preferences.getString("familiarnit", "0");
    }

    public void setFamiliarNit(String nit){
        preferences.edit().putString("familiarnit", nit).apply();
    }

    public String getFamiliarRazonSocial(){
        return preferences.getString("familiarrazonsocial", "-");
    }

    public void setFamiliarRazonSocial(String razonSocial){
        preferences.edit().putString("familiarrazonsocial", razonSocial).apply();
    }

    public String getFamiliarCiudadId(){
        return preferences.getString("familiarciudadid", " ");
    }

    public void setFamiliarCiudadId(String ciudadId){
        preferences.edit().putString("familiarciudadid", ciudadId).apply();
    }

    public String getFamiliarGenero(){
        return preferences.getString("familiargenero", " ");
    }

    public void setFamiliarGenero(String genero){
        preferences.edit().putString("familiargenero", genero).apply();
    }

    public String getFamiliarFotoPerfil(){
        return preferences.getString("familiarfotoperfil", " ");
    }

    public void setFamiliarFotoPerfil(String fotoPerfil){
        preferences.edit().putString("familiarfotoperfil", fotoPerfil).apply();
    }

    public String getFamiliarFotoPerfilRedSocial(){
        return preferences.getString("familiarfotoperfilredsocial", " ");
    }

    public void setFamiliarFotoPerfilRedSocial(String fotoPerfilRedSocial){
        preferences.edit().putString("familiarfotoperfilredsocial", fotoPerfilRedSocial).apply();
    }

    public String getFamiliarFechaCumple(){
        return preferences.getString("familiarfechacumpleanos", " ");
    }

    public void setFamiliarFechaCumple(String fechaCumpleanos){
        preferences.edit().putString("familiarfechacumpleanos", fechaCumpleanos).apply();
    }

    public String getFamiliarNombreCiudad(){
        return preferences.getString("familiarnombreciudad", " ");
    }

    public void setFamiliarNombreCiudad(String nombreCiudad){
        preferences.edit().putString("familiarnombreciudad", nombreCiudad).apply();
    }

    public String getFamiliarParentesco(){
        return preferences.getString("familiarparentesco", " ");
    }

    public void setFamiliarParentesco(String parentesco){
        preferences.edit().putString("familiarparentesco", parentesco).apply();
    }

    /**
     * The version name and the last modal id default to "", unlike the patient fields.
     */
    public String getNombreVersion(){
        return preferences.getString("nombreversion", "");
    }

    public void setNombreVersion(String nombreVersion){
        preferences.edit().putString("nombreversion", nombreVersion).apply();
    }

    public String getUltimoModalVistoID(){
        return preferences.getString("idmodal", "");
    }

    public void setUltimoModalVistoID(String modalID){
        preferences.edit().putString("idmodal", modalID).apply();
    }

    public void setSolicitarPermisos(boolean solicitar) {
        preferences.edit().putBoolean("SolicitarPermisos", solicitar).apply();
    }

    public Boolean getSolicitarPermisos() {
        // The return type is a boxed Boolean, but it is never null because the default is false.
        return preferences.getBoolean("SolicitarPermisos", false);
    }

    public void setLoginFacebook(boolean facebook) {
        preferences.edit().putBoolean("loginfacebook", facebook).apply();
    }

    public Boolean getLoginFacebook() {
        return preferences.getBoolean("loginfacebook", false);
    }

    public void setLoginGoogle(boolean enabled) {
        preferences.edit().putBoolean("logingoogle", enabled).apply();
    }

    public Boolean getLoginGoogle() {
        return preferences.getBoolean("logingoogle", false);
    }

    public void setLogeado(boolean enabled) {
        preferences.edit().putBoolean("logeado", enabled).apply();
    }

    public Boolean getLogeado() {
        return preferences.getBoolean("logeado", false);
    }

    public void setPacienteTieneMiembros(boolean enabled) {
        preferences.edit().putBoolean("tienemiembros", enabled).apply();
    }

    public Boolean getPacienteTieneMiembros() {
        return preferences.getBoolean("tienemiembros", false);
    }

    /**
     * clear() drops every key in the file, not only login data. That includes the permission flag,
     * the stored version name and the last modal id.
     */
    public void borarDatosSesion(){
        preferences.edit().clear().apply();
    }


    /**
     * Resets only the family-member keys and leaves every patient key untouched. It writes default
     * values back instead of removing the keys.
     */
    public void borrarDatosFamiliar(){

        // Each key gets its own edit() and apply(). The reset is a series of separate writes, not
        // one atomic change, so another thread can observe it half done.
        preferences.edit().putInt("idFamiliar", 0).apply();
        preferences.edit().putString("familiarnombrecompleto", "").apply();
        preferences.edit().putString("familiarcelular", " ").apply();
        preferences.edit().putString("familiarcorreo", " ").apply();
        preferences.edit().putString("familiarnit", "0").apply();
        preferences.edit().putString("familiarrazonsocial", "-").apply();
        preferences.edit().putString("familiarciudadid", " ").apply();
        preferences.edit().putString("familiargenero", " ").apply();
        preferences.edit().putString("familiarfotoperfil", " ").apply();
        preferences.edit().putString("familiarfotoperfilredsocial", " ").apply();
        preferences.edit().putString("familiarfechacumpleanos", " ").apply();
        preferences.edit().putString("familiarnombreciudad", " ").apply();
        preferences.edit().putString("familiarparentesco", " ").apply();

    }

    public String getTokenHuawei(){
        return preferences.getString("tokenHuawei", " ");
    }

    public void setTokenHuawei(String token){
        preferences.edit().putString("tokenHuawei", token).apply();
    }
}
